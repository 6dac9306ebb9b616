/*
 * POST helpers built on Apache HttpClient. post sends headers and a URL-encoded UTF-8 form and
 * returns the body on HTTP 200, unpacking gzip through getHTMLContent. On any other status it
 * returns the empty string, and it rethrows I/O errors. postFormData sends a UTF-8 multipart
 * request built from FormDataEntity parts and does not throw on I/O or status errors; it returns
 * the body or a BaseResult failure rendered as JSON. FormDataEntity holds one form part, either a
 * text value or a stream with its file name.
 */
package kd.ai.ids.core.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.ai.ids.core.response.BaseResult;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

import org.apache.http.Consts;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.GzipDecompressingEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.config.CookieSpecs;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;

public class HttpClientUtils
{
	private static Log logger = LogFactory.getLog(HttpClientUtils.class);
	/**
	 * Builds a fresh client on every call, using the browser-compatible cookie policy. An empty
	 * result means either a non-200 status or a 200 with an empty body, and callers cannot tell
	 * the two apart.
	 */
	public static String post(String url, Map<String, String> header, Map<String, Object> body) throws IOException 
	{
		String data = "";
		HttpClient client = HttpClientBuilder.create()
                .setDefaultRequestConfig(RequestConfig.custom().setCookieSpec(CookieSpecs.BROWSER_COMPATIBILITY).build()).build();
        HttpPost post = new HttpPost(url);
		
		try
        {
            if(header != null && header.size() != 0) 
            {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                	post.setHeader(entry.getKey(), entry.getValue());
                }
            }
            
            if(body != null && body.size() != 0) 
            {
                List<NameValuePair> params = new ArrayList<NameValuePair>(body.size());
                for (Map.Entry<String, Object> entry : body.entrySet()) {
                	// Each body value is sent as its toString(), so every value must be non-null.
                	// The map's iteration order sets the order of the form fields.
                	params.add(new BasicNameValuePair(entry.getKey(), entry.getValue().toString()));
                }
                
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
                post.setEntity(entity);
            }
        
            HttpResponse response = client.execute(post);
            // Responses with any other status are not read, and data stays "" with no error
            // raised.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) 
            {  
                HttpEntity resEntity = response.getEntity(); 
 
                Header respHeader = resEntity.getContentEncoding();
                // Gzip bodies are unpacked by hand here and decoded as UTF-8.
                if (respHeader != null  
                        && ("gzip".equalsIgnoreCase(respHeader.getValue())   
                                || "x-gzip".equalsIgnoreCase(respHeader.getValue()))) {
                	
                	GzipDecompressingEntity gzipEntity = new GzipDecompressingEntity(resEntity);
                    InputStream in = gzipEntity.getContent();
                    data = getHTMLContent(in);
                }  
                else
                {
                	//不是压缩的情况
                	data = org.apache.http.util.EntityUtils.toString(resEntity);
                }
                
            }  
        } 
		catch (IOException ex) 
		{  
            throw ex;  
        }
		finally
        {
            // Runs on both success and failure, so the connection is released even when the body
            // was never read.
            post.releaseConnection();
        }
        
        return data;
    }
	
	/**
	 * post调用接口，支持上传文件
	 *
	 * @param url
	 *            上传的url
	 * @param headers
	 *            上传时的请求头的map
	 * @param formDatas
	 *            上传的FormData内容
	 */
	public static String postFormData(String url, Map<String, String> headers, List<FormDataEntity> formDatas)
	{
		// HttpClients.createSystem() takes its settings, such as proxies, from JVM system
		// properties. The outer finally shuts its connection manager down after each call, so no
		// client outlives one request.
		HttpClient httpclient = HttpClients.createSystem();
		try
		{
			// 请求地址
			HttpPost httppost = new HttpPost(url);

			// 设置请求头
			if (headers != null && headers.size() > 0)
			{
				for (Map.Entry<String, String> entry : headers.entrySet()) 
				{
					httppost.setHeader(entry.getKey(), entry.getValue());
				}
			}

			// 设置请求参数
			try
			{
				// A null boundary lets the library generate one, and UTF-8 is passed as the
				// entity's charset.
				MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.STRICT, null,Charset.forName("UTF-8"));
				if (formDatas != null && !formDatas.isEmpty())
				{
					for (FormDataEntity e : formDatas)
					{
						InputStream in = e.getValueInputStream();
						// Parts with a stream are sent as text/csv file parts under their file
						// name. All others are sent as UTF-8 plain text. The streams are read
						// while the request is sent and closed after it.
						if (in != null)
						{
							InputStreamBody inputStreamBody = new InputStreamBody(in,ContentType.create("text/csv",Consts.UTF_8), e.getFileName());
							reqEntity.addPart(e.getKey(), inputStreamBody);
						} 
						else
						{
							ContentType contentType = ContentType.create(ContentType.TEXT_PLAIN.getMimeType(),Charset.forName("UTF-8"));
							StringBody stringBody = new StringBody(e.getValueString(), contentType);
							reqEntity.addPart(e.getKey(), stringBody);
						}
					}
				}
				httppost.setEntity(reqEntity);
				HttpResponse response = httpclient.execute(httppost);
				int statusCode = response.getStatusLine().getStatusCode();
				// A non-200 status is logged and turned into a failure JSON instead of an
				// exception, and the response body is left unread.
				if (statusCode != HttpStatus.SC_OK)
				{
					logger.error("[GPE api]request exception httpStatus:{} with url:{}",statusCode, url);
					return BaseResult.fail("",String.format("接口服务响应状态异常 - Http状态码:%s",statusCode)).toJSONString();
				}
				HttpEntity resEntity = response.getEntity();
				String responseBody = org.apache.http.util.EntityUtils.toString(resEntity);
				org.apache.http.util.EntityUtils.consume(resEntity);// 结束后关闭资源
				return responseBody;
			} 
			catch (IOException ex)
			{
				// I/O failures while building or sending are also logged and returned as failure
				// JSON, so callers detect errors only by parsing the returned string.
				logger.error(ex);
				return BaseResult.fail("", "接口服务异常 - IOException").toJSONString();
			} 
			finally
			{
				// Closes each part's stream whether the request succeeded or not. Text-only parts
				// pass a null stream to CommonUtil.safeClose.
				if (formDatas != null)
				{
					for (FormDataEntity e : formDatas)
					{
						CommonUtil.safeClose(e.getValueInputStream());
					}
				}
			}
		} 
		finally
		{
			httpclient.getConnectionManager().shutdown();
		}
	}
    
    /**
     * Reads the whole stream into memory in 4096-char chunks. A failure while closing is only
     * logged, so it cannot replace the result or an earlier read error.
     */
    private static String getHTMLContent(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Decodes UTF-8 and keeps the text as sent, line breaks included. A read error propagates.
        BufferedReader br = new BufferedReader(new InputStreamReader(in, Consts.UTF_8));
        try {
            char[] buffer = new char[4096];
            int read;
            while ((read = br.read(buffer)) != -1) {
                sb.append(buffer, 0, read);
            }
        } finally {
            try {
            	br.close();
            } catch (IOException e) {
            	logger.error(e);
            }
        }
        return sb.toString();
    }
	/**
	 * Each constructor sets only one of valueString or valueInputStream. postFormData sends a part
	 * with a non-null stream as a file and otherwise sends valueString as text.
	 */
	public static class FormDataEntity 
    {
    	private String key;
    	private String valueString;
    	private InputStream valueInputStream;
    	private String fileName;
    	
		public FormDataEntity(String key, String value)
		{
			super();
			this.key = key;
			this.valueString = value;
		}

		/**
		 * A stream passed here is read while postFormData sends the request and is closed by
		 * postFormData afterwards.
		 */
		public FormDataEntity(String key, InputStream value, String fileName)
		{
			super();
			this.key = key;
			this.valueInputStream = value;
			this.fileName = fileName;
		}

		public String getKey()
		{
			return key;
		}

		public String getValueString()
		{
			return valueString;
		}
		
		public InputStream getValueInputStream()
		{
			return valueInputStream;
		}
		
		public String getFileName()
		{
			return fileName;
		}
    }
    
}
