/*
 * Stand-in for the asynchronous HTTP client library (net.callumtaylor.asynchttp), which is not
 * served: a handler that writes the body of a 2xx answer to a file. The content is that file from
 * the start, so it may not exist when the request failed.
 */
package net.callumtaylor.asynchttp.response;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.ResponseBody;

public class CacheResponseHandler extends ResponseHandler<File>
{
	public CacheResponseHandler(String filePath)
	{
		content = new File(filePath);
	}

	@Override
	public void onReceiveContent(ResponseBody body) throws IOException
	{
		Files.copy(body.byteStream(), content.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
