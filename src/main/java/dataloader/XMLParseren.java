/*
 * Parses the config with external entities switched off and lists the named folder. Each file is
 * read as trimmed UTF-8 text and becomes one text element, and each text casts one language vote.
 * Once all files are read, the folder name, a fixed time attribute and the winning language are
 * set on dataSet, which is written pretty-printed inside a tokenized root.
 */
package dataloader;

import datapreparation.language.LanguageDecider;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Reads the folder named in a config file (collection/directory) and writes its files, one text
 * each in name order, as a dataset XML whose language LanguageDecider chooses.
 */
public class XMLParseren {

  public XMLParseren(String configFile, String destinationFile) throws Exception {
    SAXBuilder sb = new SAXBuilder();
    // do not resolve external entities while parsing
    sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
    sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    Element root = sb.build(configFile).getRootElement();
    // Both collection and directory elements must be present, since getChild returns null for a
    // missing child; surrounding whitespace in the path is dropped.
    File directory = new File(root.getChild("collection").getChild("directory").getValue().trim());
    File[] files = directory.listFiles();
    // File sorts by pathname, so tid 1 goes to the first name in that order, e.g. a.txt before
    // b.txt.
    Arrays.sort(files);

    LanguageDecider decider = new LanguageDecider();
    // Indexed directly by the decider's result, so that result must lie in 0..2; each text counts
    // once whatever its length.
    int[] votes = new int[3];
    Element dataSet = new Element("dataSet");
    for (int i = 0; i < files.length; i++) {
      String text = new String(Files.readAllBytes(files[i].toPath()), StandardCharsets.UTF_8).trim();
      votes[decider.checkSentenceInLanguage(text)]++;
      Element textElement = new Element("text");
      textElement.setAttribute("tid", (i + 1) + "");
      textElement.setText(text);
      dataSet.addContent(textElement);
    }
    dataSet.setAttribute("name", directory.getName());
    dataSet.setAttribute("time", "days");
    // English wins ties, including an empty folder with 0 votes each, and a 1-1 split also gives
    // English.
    boolean norwegian = votes[LanguageDecider.NORWEGIAN] > votes[LanguageDecider.ENGLISH];
    dataSet.setAttribute("language", norwegian ? "Norwegian" : "English");

    FileOutputStream out = new FileOutputStream(destinationFile);
    new XMLOutputter(Format.getPrettyFormat()).output(new Document(new Element("tokenized").addContent(dataSet)), out);
    out.close();
  }
}
