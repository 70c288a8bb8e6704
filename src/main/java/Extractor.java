/*
 * Pulls news text out of each HTML file in a directory and writes it as one XML data set plus one
 * text file per item. The constructor lists and sorts the files and opens the XML output. Each
 * readFile call then reads the next file, strips scripts, collects anchor texts and long text
 * runs, and stores that file's new items in globalNews. writeXML runs after the reading, writing
 * all of globalNews and closing the output. Duplicates are found by String hashCode, within the
 * current file and against the file read just before it.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

public class Extractor {
  private String url = "";
  private File directory;
  private File[] files;
  /**
   * Hash codes from the previously read file; an item whose hash is found here is not added again.
   */
  private ArrayList globalHashKeys;
  /**
   * Hash codes seen so far in the file being read, shared by the anchor scan and the text scan.
   */
  private ArrayList hashValues;
  /**
   * One list of item strings per file read, in read order; writeXML uses each list's position plus
   * one as its tid.
   */
  private ArrayList globalNews;
  private ArrayList<String> newsItems;

  private int noOfFiles;
  /**
   * Index of the next file for readFile; callers should stop once getCounter reaches getNoOfFiles.
   */
  private int counter = 0;
  public int items = 0;
  /**
   * Scan positions for the text and anchor passes, reset for each file.
   */
  private int textIndex;
  private int urlIndex;

  private BufferedWriter out;
  /**
   * Running number for cluster file names, kept across all files so names never repeat.
   */
  private int newsCounter = 1;

  private boolean text = true;
  private boolean anchor = true;
  private boolean urlTextUrl = false;

  //--- Constructor ---//
  public Extractor(String url,boolean urlTextUrl,boolean anchor,boolean text){
    this.url = url;
    this.urlTextUrl = urlTextUrl;
    this.anchor = anchor;
    this.text = text;

    globalHashKeys = new ArrayList();
    globalNews = new ArrayList();

    try{
      out = new BufferedWriter(new FileWriter("Z:\\Fordypningsprosjekt\\TTMTestbench\\data\\FTNews2.xml"));
    } catch (IOException e){
      e.printStackTrace();
   }

    if(!(new File(url)).isDirectory()){
      System.out.println("Url must be a directory");
    } else {
      directory = new File(url);
      files = directory.listFiles();
      // File sorts by pathname, so files are read, and tids assigned, in name order.
      Arrays.sort(files);
      // noOfFiles stays 0 when url is not a directory.
      noOfFiles = files.length;
      System.out.println(noOfFiles);
      System.out.println("Sorting done...");
    }
  }
  //--- Read file and prepare webpage for extracting ---//
  public void readFile(){
    newsItems = null;
    File readFile = files[counter];

    try(BufferedReader in = new BufferedReader(new FileReader(readFile))){
      System.out.println(readFile.getName());
      String content = "";
      String line = "";

      while((line = in.readLine()) != null){
        // readLine drops line breaks and nothing is put back, so a word at a line end runs into
        // the first word of the next line.
        content += line;
      }

      extractNewsItems(content);
      in.close();
      // Only reached after a successful read, so after an IOException the next call tries the same
      // file again.
      counter++;
   } catch (IOException e){
      System.out.println("Something went wrong... \n" + e);
   }
  }
  //--- Extracting of news ---//
  private void extractNewsItems(String content){
    hashValues = new ArrayList();
    String webpage = content;
    newsItems = new ArrayList();
    textIndex = 0;
    urlIndex = 0;

    // Scripts are stripped before both scans so script code is never taken as news text.
    webpage = cleanWebpage(webpage);

    // Anchors are scanned first; because both scans share hashValues, anchor text that the text
    // scan finds again is not added twice.
    boolean anchorPending = anchor;
    while(anchorPending){
      anchorPending = anchorTextItem(webpage);
    }
    boolean textPending = text;
    while(textPending){
      textPending = textBasedItem(webpage);
    }

    // This file's hashes replace the old ones, so each item is checked only against the file read
    // directly before it.
    globalHashKeys = hashValues;
    globalNews.add(newsItems);
    newsItems = null;
  }
  //--- Number of files to traverse ---//
  public int getNoOfFiles(){
    return noOfFiles;
  }
  //--- Text based approach extraction ---//
  public boolean textBasedItem(String content){
    // The local text hides the field of the same name; this method returns false only when no '>'
    // remains after textIndex.
    boolean text = true;
    String textitem = "";
    int start = content.indexOf(">",textIndex);

    if(start > -1){
      int end = content.indexOf("<",start);

      if(end > -1){
        // A candidate is the text between a '>' and the next '<'.
        String news = content.substring(start + 1,end);
        news = removeTags(news);
        StringTokenizer st = new StringTokenizer(news);

        // Only runs of more than 12 whitespace-separated tokens are kept, so a 13-word sentence
        // passes and a 12-word caption does not.
        if(st.countTokens() > 12 && !hashValues.contains(news.hashCode())){
          hashValues.add(news.hashCode());
          if(!globalHashKeys.contains(news.hashCode())){
            newsItems.add(news);
          }
        }
        textIndex = end+1;
      } else {
        // With no '<' after this '>', the scan moves one character on and keeps going.
        textIndex = start+1;
      }

      text = true;
    } else text = false;

    return text;
  }
  //--- Anchor-Text extraction ---//
  public boolean anchorTextItem(String content){
    boolean anchor = true;

    // Only "<A href=" and "<a href=" are matched, and the earlier of the two wins; other casings
    // are not found.
    int startUrl = content.indexOf("<A href=",urlIndex);
    int startUrlSmall = content.indexOf("<a href=",urlIndex);

    if(startUrl == -1 && startUrlSmall == -1){
      anchor = false;
    }else if(startUrlSmall != -1 && startUrl == -1){
      startUrl = startUrlSmall;
    }else if(startUrlSmall != -1 && startUrl != -1){
      if(startUrlSmall < startUrl){
        startUrl = startUrlSmall;
      }
    }

    if(anchor){

      // The anchor text starts after the first '>' following the href.
      int endStartUrl = content.indexOf(">",startUrl);

      int endUrlSmall = content.indexOf("</a>",startUrl);
      int endUrl = content.indexOf("</A>",startUrl);

      if(endUrlSmall != -1 && endUrl != -1){
        if(endUrlSmall < endUrl){
          endUrl = endUrlSmall;
        }
      }else if(endUrl == -1 && endUrlSmall != -1){
        endUrl = endUrlSmall;
      }
      // With no closing tag left, the anchor scan of this page ends.
      if(endUrl == -1)
        return false;

      String newsitem = content.substring(endStartUrl + 1, endUrl);

      newsitem = removeTags(newsitem);
      StringTokenizer st = new StringTokenizer(newsitem);

          // Anchor texts need more than 4 tokens to count as items.
          if(st.countTokens() > 4 && newsitem.indexOf("<img") == -1 && newsitem.indexOf("<IMG") == -1){
        if(!hashValues.contains(newsitem.hashCode())){
          hashValues.add(newsitem.hashCode());
          if(!globalHashKeys.contains(newsitem.hashCode())){
            newsItems.add(newsitem);
          }
        }
      }
      // The 4 skips past "</a>" or "</A>".
      urlIndex = endUrl + 4;
    }

    return anchor;
  }

  //--- Cleans webpage ---//
  public String cleanWebpage(String content){
    boolean script = true;

    // Each pass removes the earliest script block, whatever its case, until no opening script tag
    // is left.
    while(script){
      int scriptStart = content.indexOf("<SCRIPT");
      int scriptStartSmall = content.indexOf("<script");

      if(scriptStart == -1 && scriptStartSmall == -1)
        script = false;
      else if(scriptStart == -1 && scriptStartSmall != -1)
        scriptStart = scriptStartSmall;
      else if(scriptStart != -1 && scriptStartSmall != -1)
        if(scriptStartSmall < scriptStart)
          scriptStart = scriptStartSmall;

      if(script){
        int scriptEnd = content.indexOf("</SCRIPT>",scriptStart);
        int scriptEndSmall = content.indexOf("</script>",scriptStart);

        if(scriptEnd == -1 && scriptEndSmall != -1)
          scriptEnd = scriptEndSmall;
        else if(scriptEnd != -1 && scriptEndSmall != -1){
          if(scriptEndSmall < scriptEnd)
            scriptEnd = scriptEndSmall;
        }

        // The 9 is the length of "</script>", so the closing tag is removed together with the
        // block.
        if(scriptEnd != -1)
          content = content.substring(0,scriptStart).concat(content.substring(scriptEnd + 9,content.length()));
        else
          // An unclosed script runs to the end of the page.
          content = content.substring(0,scriptStart);
      }
    }
    return content;
  }
  //--- Removes tags and replaces entities ---//
  public String removeTags(String string){
    String cleaned = string;
    boolean cleaning = true;

    while(cleaning){
      int startTag = cleaned.indexOf("<");

      if(startTag == -1){
        cleaning = false;
        continue;
      }

      else {
        int endTag = cleaned.indexOf(">",startTag);
        // A '<' with no '>' after it is dropped alone.
        if(endTag == -1)
          endTag = startTag;
        String tag = cleaned.substring(startTag,endTag+1);
        // replace removes every copy of this exact tag at once, so all "<br>" tags go in one pass.
        cleaned = cleaned.replace(tag, "");
      }
    }
    // Named entities must be handled before the final "&" replacement, or "&nbsp;" would become "
    // nbsp;".
    cleaned = cleaned.replaceAll("&nbsp;","");
    cleaned = cleaned.replaceAll("&aring;","å");
    cleaned = cleaned.replaceAll("&quot;","\"");
    cleaned = cleaned.replaceAll("&lt;"," ");
    cleaned = cleaned.replaceAll("&gt;"," ");
    cleaned = cleaned.replaceAll("&copy;"," ");
    cleaned = cleaned.replaceAll("&#8364;"," ");
    cleaned = cleaned.replaceAll("&#8211;"," ");
    cleaned = cleaned.replaceAll("&#8217;"," ");
    // Runs after the &quot; replacement, so quotes from both sources are removed.
    cleaned = cleaned.replaceAll("\"","");
    cleaned = cleaned.replaceAll("&#150"," ");
    // "GMT" and "BST" are removed anywhere, even inside longer words.
    cleaned = cleaned.replaceAll("GMT","");
    cleaned = cleaned.replaceAll("BST","");

    cleaned = cleaned.replaceAll("&"," ");
    return cleaned;
  }
  //--- Write to xml-file ---//
  public void writeXML(){
    System.out.println("Writing news to xml-file...");
    // The constructor has printed why the output could not be opened.
    if(out == null) return;
    try{
      out.write("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
      out.newLine();
      out.write("<tokenized>");
      out.newLine();
      out.newLine();
      out.write("<dataSet name=\"BBCNews\" time=\"days\" language=\"English\">");
      out.newLine();

      for(int i = 0; i < globalNews.size(); i++){
        ArrayList news = (ArrayList)globalNews.get(i);
        for(int j = 0; j < news.size(); j++){
          // Every item from one file gets the same tid, that file's position plus one.
          out.write("<text tid=\""+(i+1)+"\">");
          out.newLine();
          out.write((String)news.get(j));
          out.newLine();
          out.write("</text>");
          out.newLine();
        }
        // Each file's items are also written out one per file as soon as its XML entries are done.
        writeClusterFiles(i + 1,news);
        news = null;
      }

      out.write("</dataSet>");
      out.newLine();
      out.write("</tokenized>");
      // After this close, any further writes through out fail with an IOException, which the catch
      // prints.
      out.close();

      System.out.println("Writing finished!");

    } catch (IOException e){
      e.printStackTrace();
    }
  }
  //--- Write cluster-files ---//
  public void writeClusterFiles(int i,ArrayList news){

    try{
      for(int j = 0; j < news.size(); j++){
        // Items are numbered across calls: if the first file gave three items, the second file's
        // items start at FTNewsItem_4. An IOException stops the rest of this list.
        BufferedWriter clusterOut = new BufferedWriter(new FileWriter("Z:\\Fordypningsprosjekt\\TTMTestbench\\data\\ClusterFiles2\\" + "FTNewsItem_" + newsCounter + ".txt"));
        clusterOut.write((String)news.get(j));
        clusterOut.newLine();
        clusterOut.close();
        newsCounter++;
      }
    } catch (IOException e){
      e.printStackTrace();
    }
  }
  //--- returns counter ---//
  public int getCounter(){
    // Equals the number of files read successfully so far, which is also the index of the next
    // one.
    return counter;
  }
}
