package appsource.wapi.japi;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class JapiProtocolTest
{
 /** fields with separators, line ends, backslashes and empty ends come back as sent */
 @Test
 public void fieldsSurviveTheLineFormat()
 {
  String[] f = {"SETOPT", "ViewNote", "1", "a\tb\nc\r\\", "", "x\\t"};
  StringBuilder line = new StringBuilder();
  for (int i = 0; i < f.length; i++)
   line.append(i > 0 ? "\t" : "").append(JapiProtocol.escape(f[i]));
  assertArrayEquals(f, JapiProtocol.split(line.toString()));
 }
}
