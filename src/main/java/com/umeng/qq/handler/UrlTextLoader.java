/*
 * Reads text from an InputStream or a URL using the platform default charset. I/O errors are
 * swallowed by printing their stack traces, and whatever text was read is returned.
 */
package com.umeng.qq.handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class UrlTextLoader
{
  public static String readStream(InputStream stream)
  {
    // The finally block closes the stream even after a read error, and any partial text read so
    // far is still returned.
    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
    StringBuilder builder = new StringBuilder();
    try
    {
      while (true)
      {
        String line = reader.readLine();
        if (line == null)
          break;
        // Appends a newline after every line, so callers get every line
        // followed by a line break.
        builder.append(line + "\n");
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        stream.close();
      }
      catch (IOException closeError)
      {
        closeError.printStackTrace();
      }
    }
    return builder.toString();
  }

  private static String readStreamConcat(InputStream stream)
    throws IOException
  {
    // Unlike readStream, this joins lines with no separator and lets IOException propagate to the
    // caller.
    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
    String text = "";
    while (true)
    {
      String line = reader.readLine();
      if (line == null)
        break;
      text = text + line;
    }
    stream.close();
    return text;
  }

  public static String fetchText(String url)
  {
    String text = "";
    try
    {
      // Any failure, including a malformed URL or a connection error, leaves the empty initial
      // text, which looks the same as an empty response body.
      URLConnection connection = new URL(url).openConnection();
      if (connection != null)
      {
        connection.connect();
        InputStream inputStream = connection.getInputStream();
        if (inputStream != null)
          text = readStream(inputStream);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return text;
  }
}
