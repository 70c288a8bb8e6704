/*
 * Holds a term string with a frequency and a weight that can both be changed later; toString gives
 * the bare term, and QuickSort orders lists of these by weight.
 */
package datamodel;

/**
 * A term of a text with its frequency and weight.
 */
public class Term {

  private String term;
  private int frequency;
  private double weight;

  public Term(String term, int frequency, double weight) {
    this.term = term;
    this.frequency = frequency;
    this.weight = weight;
  }

  public int getFrequency() {
    return frequency;
  }

  public void setFrequency(int frequency) {
    this.frequency = frequency;
  }

  public double getWeight() {
    return weight;
  }

  public void setWeight(double weight) {
    this.weight = weight;
  }

  public String toString() {
    return term;
  }
}
