/*
 * Holds a named, ordered collection of Text objects together with a language code, a time
 * granularity string and three flags that record which processing steps have run. addText wraps an
 * id and string in a new Text. getTexts hands out the live list, so changes made through it change
 * the data set.
 */
package datamodel;

import java.util.ArrayList;

/**
 * The representation of the dataset;
 * The dataset contains a collection of text objects.
 */
public class DataSet {

  /**
   * Language codes stored in language; getLanguageStr maps 0 to "English", 1 to "Norwegian" and
   * anything else to "Unknown".
   */
  public static final int LANGUAGE_ENGLISH = 0;
  public static final int LANGUAGE_NORWEGIAN = 1;
  private String name;
  /**
   * Raw list whose elements are Text objects; readers cast each element back to Text.
   */
  private ArrayList texts;
  private int language;
  private String timeGranulity;
  
  public boolean isPartOfSpeechPerformed() {
    return partOfSpeech;
  }
  
  public void setPartOfSpeechPerformed(boolean partOfSpeech) {
    this.partOfSpeech = partOfSpeech;
  }
  
  public boolean isCollocationPerformed() {
    return collocation;
  }
  
  public void setCollocationPerformed(boolean collocation) {
    this.collocation = collocation;
  }
  
  public boolean isWsdPerformed() {
    return wsd;
  }
  
  public void setWsdPerformed(boolean wsd) {
    this.wsd = wsd;
  }

  /**
   * All three flags start false and change only through their setters.
   */
  private boolean partOfSpeech = false;
  private boolean collocation = false;
  private boolean wsd = false;

  public DataSet(String name, String timeGranulity, int language) {
    this.name = name;
    this.timeGranulity = timeGranulity;
    this.language = language;
    this.texts = new ArrayList();
  }

  public void addText(int tid, String text) {
    texts.add(new Text(tid, text));
  }
  
  public String getName() {
    return name;
  }
  
  public String getTimeGranulity() {
    return timeGranulity;
  }
  
  public int getLanguage() {
    return language;
  }
  
  public String getLanguageStr() {
    if (language == LANGUAGE_ENGLISH) return "English";
    else if (language == LANGUAGE_NORWEGIAN) return "Norwegian";
    else return "Unknown";
    
  }
  
  /**
   * Returns the field itself rather than a copy.
   */
  public ArrayList getTexts() {
    return texts;
  }
  
  /**
   * True once any single text has at least one term; an empty data set gives false.
   */
  public boolean termExtracted() {
    for (int i = 0; i < texts.size(); i++) {
      if (((Text)texts.get(i)).hasTerms()) return true;
    }
    
    return false;
  }
  
  public int getNofTexts() {
    return texts.size();
  }

  public String toString() {

    // Texts are joined with newlines and no trailing newline: texts "a" and "b" give "a\nb", and
    // no texts give "".
    String string = "";
    if (texts.size() > 0) {
      string = ((Text)texts.get(0)).toString();
      for (int i = 1; i < texts.size(); i++) {
        string = string + "\n" + ((Text)texts.get(i)).toString();
      }
    }
    return string;
  }  
}
