/*
 * Turns a folder of saved news web pages into one XML dataset file, working on a background
 * thread. The constructor lists and sorts the folder's files. run detects the charset and news
 * source once, reads each file in order, then writes the XML. Each page is trimmed to a
 * source-specific region and has its scripts removed. Three passes then mine it in a fixed order:
 * link-text-link pairs, anchor texts, then plain text runs; each pass cuts what it keeps out of
 * the page so later passes don't find it again. Progress goes to the shared NewsLoader window
 * after each file and once more when the output is written.
 */
package newsloader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

public class Extractor extends Thread {

	private File directory, outputFile;
	private File[] files;
	/**
	 * globalHashKeys holds the hash codes recorded while reading the previous file, and hashValues
	 * those of the file being read. globalNews holds one list of items per file read, in file
	 * order.
	 */
	private ArrayList globalHashKeys, hashValues, globalNews;
	private ArrayList<String> newsItems;
	private int noOfFiles;
	public int items=0;
	private BufferedWriter out;
	private String dataSetName;
	/**
	 * Used to decode every input file and to encode the output; setCharset replaces it from a
	 * page's charset= declaration.
	 */
	private String charSet="ISO-8859-1";
	private NewsLoader newsLoader;
	/**
	 * Set once by setCharset and applied to every file; if both markers appear, Financial Times
	 * wins because it is checked first.
	 */
	private boolean financialTimes = false;
	private boolean bbcNews = false;
	
	
	/**
	 * If url is not a directory, files stays null and noOfFiles stays zero, so run reads nothing
	 * and writes an XML file with an empty dataSet.
	 */
	public Extractor(String url, String output, String dataSetName) {
		newsLoader=NewsLoader.getInstance();
		this.dataSetName = dataSetName;
		globalHashKeys=new ArrayList();
		globalNews = new ArrayList();
		outputFile = new File(output);
		directory = new File(url);
		if(directory.isDirectory()) {
			files=directory.listFiles(); 
			// Sorting makes files get read, and numbered by tid, in pathname order.
			Arrays.sort(files);
			noOfFiles=files.length;
		}
	}
	
	public void run() {
		// Charset and news source are detected from the second file only, or from the one file
		// there is.
		if (noOfFiles>0)
			setCharset(files[Math.min(1, noOfFiles-1)]);
		for(int i=0; i<noOfFiles; i++) {
			File temp = files[i];
			readFile(temp);
			// files.length equals noOfFiles here; with 4 files the bar reads 25, 50, 75 and 100 in
			// turn.
			int progress = (int)(((double)(i+1)/files.length)*100.0);
			newsLoader.updateProgress(progress);
		}
		// Runs only after every file has been read, because it writes all of globalNews at once.
		writeXML();
	}
	
	/**
	 * Reads the whole file as raw bytes into a buffer sized by the connection's reported length,
	 * stopping early if the stream ends.
	 */
	public void setCharset(File file) {
    	try {
    		String prefix="file:///";
    		prefix=prefix+file.getAbsolutePath();
    		URL fileUrl=new URL(prefix);
    	    URLConnection c = fileUrl.openConnection();
    	    int bytesRead = 0;
    	    int contentLen=c.getContentLength();
    	    byte[] b = new byte[contentLen];
    	    InputStream is = c.getInputStream();
    	    while ( bytesRead < contentLen ) {
    	        int len = is.read(b, bytesRead, contentLen - bytesRead);
    	        if ( len == -1 ) break;
    	        bytesRead += len;
    	       }
    	    // Decoded with the platform default charset; only ASCII markers are searched in the
    	    // lowercased copy.
    	    String contents=new String(b,0,bytesRead);
    	    String temp = contents.toLowerCase();
    	    
    	    if ((temp.indexOf("financial times")!=-1)||(temp.indexOf("ft.com")!=-1)) {
    	    	System.out.println("Financial Times detected...");
    	    	financialTimes=true;
    	    } else if (temp.indexOf("bbc news")!=-1) {
    	    	System.out.println("BBC Finance detected...");
    	    	bbcNews=true;
    	    }
    	    
    	    // Example: for content="text/html; charset=utf-8">, the text after "charset=" splits
    	    // at the quote to give utf-8, which becomes UTF-8.
    	    int charsetIndex = temp.indexOf("charset=");
    	    if (charsetIndex!=-1) {
    	    	// The name may be quoted, and ends at a quote, space, semicolon, slash or '>'.
    	    	String charsetValue = temp.substring(charsetIndex+8).replaceFirst("^[\"']", "");
    	    	charSet = charsetValue.split("[\"'\\s;/>]", 2)[0].trim();
    	    	charSet = charSet.toUpperCase();
    	    } else {
    	    	// A page without a declaration resets the charset to the default, even if an
    	    	// earlier call had set another.
    	    	charSet = "ISO-8859-1";	
    	    }
    	    is.close();
    	} catch(Exception e) {
    		// charSet keeps its last value, ISO-8859-1 unless a name was read.
    		e.printStackTrace();
    	}
    }
	
	/**
	 * Positions found in the lowercased copy are applied to the original string, so the case of
	 * the kept text is preserved.
	 */
	public String prepareFinancialTimes(String contents) {
		String temp = contents.toLowerCase();
		int start = temp.indexOf("principal content");
		if (start!=-1) {
			int tempEnd = temp.indexOf("home europe",start);
			int end = temp.indexOf("</a", tempEnd);
			// The +1 keeps the closing '>' of the end anchor in the result.
			end = temp.indexOf(">",end)+1;
			// When the computed end does not lie after the start, everything from the marker
			// onward is kept.
			if (end!=-1&&end>start)
				contents = contents.substring(start,end);
			else 
				contents = contents.substring(start,contents.length());
		}
		temp=null;
		return contents;
	}
	
	/**
	 * Removes every "More Video", then keeps the text from "news front page" up to but not
	 * including "from other bbc sites". Inside that text, the span from "marketdatah" up to
	 * "features, views, analysis" becomes one space. If either outer marker is missing, only the
	 * first removal is applied.
	 */
	public String prepareBbcNews(String contents) {
		contents=contents.replaceAll("More Video", "");
		String temp = contents.toLowerCase();
		int start = temp.indexOf("news front page");
		if (start!=-1) {
			int end = temp.indexOf("from other bbc sites", start);
			if (end!=-1) {
				contents = contents.substring(start,end);
				String temp2 = contents.toLowerCase();
				int marketData = temp2.indexOf("marketdatah");
				if (marketData!=-1) {
					int marketDataEnd = temp2.indexOf("features, views, analysis", marketData);
					if (marketDataEnd!=-1) {
						String temp3 = contents.substring(0, marketData);
						String temp4 = contents.substring(marketDataEnd, contents.length());
						contents = temp3+" "+temp4;
						temp3=null;
						temp4=null;
					}
				}
				temp2=null;
			}
		}
		temp=null;
		return contents;
	}
	
	/**
	 * Decodes the file with the detected charset and hands the text to extractNewsItems. A failed
	 * read adds nothing to globalNews, so every later file gets a tid one lower.
	 */
	public void readFile(File file) {
		newsItems=null;
    	try {
    		String prefix="file:///";
    		prefix=prefix+file.getAbsolutePath();
    		URL fileUrl=new URL(prefix);
    	    URLConnection c = fileUrl.openConnection();
    	    
    	    int bytesRead = 0;
    	    int contentLen=c.getContentLength();
    	    byte[] b = new byte[contentLen];
    	    // The char array holds one slot per byte; slots a multi-byte charset leaves unfilled
    	    // stay zero and still go into the string.
    	    char[] ch=new char[contentLen];
    	    InputStream is = c.getInputStream();
    	    InputStreamReader isr=new InputStreamReader(is,charSet);
    	    BufferedReader br=new BufferedReader(isr);
    	    int numRead;
    	    int offset = 0;
    	    // Stops when the array is full or the stream ends.
    	    while(offset < contentLen && (numRead = br.read(ch, offset, contentLen - offset)) != -1) {
    	        offset += numRead;
    	    }
    	    br.close();    	
    	    String contents=new String(ch);
	    	is.close();
    	    extractNewsItems(contents);
    	    
    	} catch (IOException e) {
    		System.out.println("Something went wrong when trying to read file... \n"+e);
    		e.printStackTrace();
    	}
    }
	
	
	/**
	 * Order matters: link-text-link pairs are cut first, so anchorTextItem can't take their
	 * headlines alone; anchor texts are then cut before textBasedItem scans what remains.
	 */
	private void extractNewsItems(String content) {
		hashValues = new ArrayList();
		String webpage = content;
		newsItems=new ArrayList<String>();
		
		if (financialTimes) {
			webpage = prepareFinancialTimes(webpage);
		} else if (bbcNews) {
			webpage = prepareBbcNews(webpage);
		}
		
		webpage=cleanWebpage(webpage);
		webpage=urlTextUrlItem(webpage);
		webpage=anchorTextItem(webpage);
		webpage=textBasedItem(webpage);
		
		// After this file, only its own hashes count as already seen, so the next file skips items
		// it shares with this one.
		globalHashKeys=hashValues;
		
		// A file with no items still gets one empty entry, so writeXML writes an empty text
		// element for its tid.
		if(newsItems.isEmpty()) {
			newsItems.add("");
		}
		
		globalNews.add(newsItems);
		newsItems=null;
	}
	
	/**
	 * Finds a link, its text, the text after it, and a following link to the same href, for
	 * example <a href="/s1" class="h">Rates rise again today</a> The bank raised rates by half a
	 * point. <a href="/s1" class="m">. A headline of three or more tokens gives "Rates rise again
	 * today."; the body of eight tokens is more than five, so the item becomes the headline plus
	 * the body.
	 */
	private String urlTextUrlItem(String content) {
		boolean utuItem=true;
		int utuIndex=0;
		while(utuItem) {
			String newsItem = "";
			
			int startUrl = content.indexOf("<a href=", utuIndex);
			if (startUrl==-1) {
				utuItem=false;
				break;
			}
			int endUrl = content.indexOf(">", startUrl);
			int endTag = content.indexOf("</a>", endUrl);
			// Moving past this anchor's close lets the second link start the next try when the
			// pair doesn't match.
			utuIndex=endTag+4;
			
			if(endTag==-1) {
				utuItem=false;
				break;
			}
			
			String url = content.substring(startUrl,endUrl);
			// Cutting from "class" on makes links that differ only in their class attribute
			// compare equal.
			if (url.indexOf("class")!=-1) {
				url=url.substring(0,url.indexOf("class"));
			}
			String headline=content.substring(endUrl+1, endTag);
			StringTokenizer st = new StringTokenizer(headline);
			
			int nextUrlTag = content.indexOf("<a href=", endTag);
			int endNextUrlTag = content.indexOf(">", nextUrlTag);
			
			if (nextUrlTag==-1 || endNextUrlTag==-1) {
				utuItem=false;
				break;
			}
			
			String url2 = content.substring(nextUrlTag, endNextUrlTag);
			if (url2.indexOf("class")!=-1) {
				url2=url2.substring(0,url2.indexOf("class"));
			}
			
			String urlTextUrl = content.substring(startUrl, endNextUrlTag+1);
			
			String newscontent = "";
			if (url.equalsIgnoreCase(url2)) {
				if(st.countTokens()>=3) {
					newsItem=newsItem+headline+".";
				}
				// The body is the text between the first link's close and the second link's start.
				newscontent=content.substring(endTag+4, nextUrlTag);
				newscontent=removeTags(newscontent);
				st = new StringTokenizer(newscontent);
				if (st.countTokens()>5) {
					newsItem=newsItem+" "+newscontent;
					// The hash is taken before the final removeTags, so it covers any tags the
					// headline still carries.
					hashValues.add(newsItem.hashCode());
					if(!globalHashKeys.contains(newsItem.hashCode())) {
						// After the matched span is cut, the search restarts at its old start,
						// which now holds the text that followed it.
						utuIndex=startUrl;
						content = content.replace(urlTextUrl, "");
						newsItem=removeTags(newsItem);
						newsItems.add(newsItem);
					} else {
						content = content.replace(urlTextUrl, "");
					}
				}
			}
		}
		return content;
	}
	
	public int getNoOfFiles() {
		return noOfFiles;
	}
	
	/**
	 * Takes each run of text between a '>' and the next '<'. The run is kept if, once
	 * tag-stripped, it has more than ten tokens, contains no '{', and has a hash not yet seen in
	 * this file or the previous one.
	 */
	public String textBasedItem(String content) {
    	boolean text=true;
    	int textIndex=0;
		while(text) {
			int start = content.indexOf(">", textIndex);
			if (start!=-1) {
				int end = content.indexOf("<", start);
				if (end!=-1) {
					String news = content.substring(start+1, end);
					String newsItem=removeTags(news);
					StringTokenizer st = new StringTokenizer(newsItem);
					
					if (st.countTokens()>10) {
						// The hash is recorded even when the previous file already had the item,
						// so any later copy in this file fails the first check.
						if(!hashValues.contains(newsItem.hashCode())&&(newsItem.indexOf("{")==-1)) {
							hashValues.add(newsItem.hashCode());
							if(!globalHashKeys.contains(newsItem.hashCode())) {
								newsItems.add(newsItem);
								// replace removes every copy of the raw run, not only this one.
								content=content.replace(news, "");
								// The search goes on from where the cut was.
								end=start;
							}
						}
					}
					// Without a kept item, the scan resumes just past the '<'.
					textIndex=end+1;	
				} else {
					textIndex=start+1;
				}
				text=true;
			} else {
				text=false;
			}
		}
		return content;
	}
	
	/**
	 * Takes the text between an anchor's opening '>' and the nearest closing tag of either case.
	 * It is kept if it has more than four tokens after tag-stripping, no image tag, no '{', and a
	 * hash new to this file and the previous one. A full stop is appended unless the text already
	 * ends in '.', '!' or '?'.
	 */
	public String anchorTextItem(String content) {
		
    	boolean anchor=true;
    	int urlIndex=0;
		while(anchor) {
			
			// Only the exact forms "<A" and "<a" are searched; the earlier of the two is used.
			int startUrl = content.indexOf("<A", urlIndex);
			int startUrlSmall = content.indexOf("<a", urlIndex);
			if (startUrl == -1 && startUrlSmall == -1) {
				anchor=false;
				break;	
			} else if (startUrlSmall!=-1 && startUrl==-1) {
				startUrl = startUrlSmall;
			} else if (startUrlSmall!=-1 && startUrl!=-1) {
				if(startUrlSmall<startUrl) {
					startUrl = startUrlSmall;
				}
			}
			
			int endStartUrl = content.indexOf(">", startUrl);
			int endUrlSmall = content.indexOf("</a>",startUrl);
			int endUrl = content.indexOf("</A>",startUrl);
			
			if (endUrlSmall!=-1&&endUrl!=-1) {
				if (endUrlSmall<endUrl) {
					endUrl = endUrlSmall;
				}
			} else if (endUrl==-1&&endUrlSmall!=-1) {
				endUrl = endUrlSmall;
			}
			// No closing anchor is left, so no anchor text is either.
			if (endUrl==-1) {
				anchor=false;
				break;
			}
			
			String newsitem = content.substring(endStartUrl+1,endUrl);
			String rawItem = newsitem;
			newsitem = removeTags(newsitem);
			StringTokenizer st = new StringTokenizer(newsitem);
			if(st.countTokens()>4&&rawItem.indexOf("<img")==-1&&rawItem.indexOf("<IMG")==-1) {
				if (!hashValues.contains(newsitem.hashCode())) {
					if (newsitem.indexOf("{")==-1) {
						hashValues.add(newsitem.hashCode());
						if (!globalHashKeys.contains(newsitem.hashCode())) {
							if (!newsitem.endsWith(".")&&!newsitem.endsWith("!")&&!newsitem.endsWith("?"))
								newsitem=newsitem+".";
							newsItems.add(newsitem);
							// replace removes every copy of that raw text in the page.
							content = content.replace(content.substring(endStartUrl+1,endUrl), "");
							// The closing tag now follows the cut, so the search goes on after it.
							endUrl = endStartUrl+1;
						}
					}
				}	
			}
			// The +4 skips the four-character closing tag.
			urlIndex=endUrl+4;
		}
		return content;
	}
	
	/**
	 * Removes every script block in either case. An opening tag with no matching end removes the
	 * rest of the page, as the script runs to its end.
	 */
	public String cleanWebpage(String content) {
		boolean script=true;
		
		while (script) {
			// Each round removes the earliest script and searches again from the page's start.
			int scriptStart = content.indexOf("<SCRIPT");
			int scriptStartSmall = content.indexOf("<script");
			if (scriptStart==-1&&scriptStartSmall==-1) {
				script=false;
			} else if (scriptStart==-1&&scriptStartSmall!=-1) {
				scriptStart = scriptStartSmall;
			} else if (scriptStart!=-1 && scriptStartSmall!=-1) {
				if (scriptStartSmall<scriptStart) {
					scriptStart = scriptStartSmall;
				}
			}
			
			if (script) {
				int scriptEnd = content.indexOf("</SCRIPT>", scriptStart);
				int scriptEndSmall = content.indexOf("</script>", scriptStart);
				if (scriptEnd==-1&&scriptEndSmall!=-1) {
					scriptEnd = scriptEndSmall;
				} else if (scriptEnd!=-1&&scriptEndSmall!=-1) {
					if (scriptEndSmall<scriptEnd) {
						scriptEnd = scriptEndSmall;
					}
				}
				// A closing tag in mixed case, such as </Script>, is found through a lowercased
				// copy.
				if (scriptEnd==-1) {
					scriptEnd = content.toLowerCase().indexOf("</script>", scriptStart);
				}
				if (scriptEnd!=-1) {
					// The +9 is the length of the closing tag, so it is removed too;
					// "a<script>x</script>b" becomes "ab".
					content = content.substring(0,scriptStart).concat(content.substring(scriptEnd+9, content.length()));
				} else {
					content = content.substring(0,scriptStart);
				}
			}
		}
		return content;
	}
	
	/**
	 * Strips tags from the front until no '<' remains, then replaces or drops the listed HTML
	 * entities.
	 */
	public String removeTags(String string) {
		String cleaned = string;
		boolean cleaning=true;
		while (cleaning) {
			int startTag = cleaned.indexOf("<");
			if (startTag!=-1) {
				int endTag = cleaned.indexOf(">", startTag);
				// A '<' with no '>' after it is dropped alone.
				if (endTag==-1) {
					endTag = startTag;
				}
				String dateClassStart = cleaned.substring(startTag, endTag+1);
				// A dateGrey span is removed with its contents and closing tag, leaving one space.
				if (dateClassStart.equals("<span class=dateGrey>")) {
					int endClass = cleaned.indexOf("</span>", endTag+1);
					if (endClass!=-1) {
						String tag2 = cleaned.substring(startTag,endClass+7);
						cleaned = cleaned.replace(tag2, " ");
					}
				} else {
					String tag = cleaned.substring(startTag,endTag+1);
					// Any tag starting with <br or <p, in any case, becomes ". ", so "Rates
					// rose<br/>Shares fell" gives "Rates rose. Shares fell". Every copy of the
					// same tag is replaced at once.
					if (tag.toLowerCase().contains("<br")||tag.toLowerCase().contains("<p")) {
						cleaned=cleaned.replace(tag, ". ");
					} else {
						cleaned=cleaned.replace(tag, "");
					}
				}
			} else {
				cleaning=false;
			}
		}
		// replaceAll takes regular expressions, but none of these patterns holds a special
		// character, so each matches literally.
		cleaned=cleaned.replaceAll("\n", "");
		cleaned=cleaned.replaceAll("&amp;", "");
		cleaned=cleaned.replaceAll("&quot;", "\"");
		cleaned=cleaned.replaceAll("&nbsp;", "");
		cleaned=cleaned.replaceAll("&aring;", "å");
		cleaned=cleaned.replaceAll("&lt;", " ");
		cleaned=cleaned.replaceAll("&gt;", " ");
		cleaned=cleaned.replaceAll("&copy;", " ");
		cleaned=cleaned.replaceAll("&#8364;", " ");
		cleaned=cleaned.replaceAll("&#8211;", " ");
		cleaned=cleaned.replaceAll("&#8217;", " ");
		cleaned=cleaned.replaceAll("&#150", " ");
		cleaned=cleaned.replaceAll("Q&A:", "");
		// Must stay last: any ampersand left over goes only after the entities above are handled.
		cleaned=cleaned.replaceAll("&", "");
		return cleaned.trim();
	}
	
	/**
	 * Writes in the charset used for reading and names it in the declaration. Each item becomes a
	 * text element whose tid is its file's position in globalNews, starting at 1, so all items
	 * from one file share a tid.
	 */
	public void writeXML() {
		try {
			FileOutputStream fos = new FileOutputStream(outputFile);
			OutputStreamWriter osw = new OutputStreamWriter(fos, charSet);
			out = new BufferedWriter(osw);
		} catch (IOException e) {
			e.printStackTrace();
			// If the file can't be opened, nothing is written and the finishing progress value is
			// never sent.
			return;
		}
		try {
			out.write("<?xml version=\"1.0\" encoding=\""+charSet+"\"?>");
			out.newLine();
			out.write("<tokenized>");
			out.newLine();
			out.newLine();
			out.write("<dataSet name=\""+dataSetName+"\" time=\"days\" language=\"English\">");
			out.newLine();
			
			for(int i=0; i<globalNews.size(); i++) {
				ArrayList news = (ArrayList)globalNews.get(i);
				for(int j=0; j<news.size(); j++) {
					out.write("<text tid=\""+(i+1)+"\">");
					out.newLine();
					String newsItem =(String)news.get(j);
					out.write(newsItem);
					out.newLine();
					out.write("</text>");
					out.newLine();
				}
				news=null;
			}
			out.write("</dataSet>");
			out.newLine();
			
			out.write("</tokenized>");
			out.close();
			
			// Any value above 100 makes updateProgress show the finished text.
			newsLoader.updateProgress(101);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
