/*
 * Closes streams and Jackson generators while tolerating null and IOException, and builds JSON
 * result strings. Each result is one flat object: a numeric resultCode, then string fields from a
 * map.
 */
package com.adobe.example.android.helloANE.extensions;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.Closeable;
import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StreamUtils
{
	/**
	 * Null input is skipped and an IOException is only printed, so this can run in a finally block
	 * for a stream that never opened.
	 */
	public static void closeStream(Closeable pStream)
	{
		try
		{
	    	if(pStream != null)
	    	{
	    		pStream.close();
	    	}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	public static void closeJsonGenerator(JsonGenerator jgen)
	{
		try 
		{
			if(jgen != null)
	    	{
				jgen.close();
	    	}
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Wraps one string under the key result, so (0, "x") yields {"resultCode":0,"result":"x"}.
	 */
	public static String convertToJson(int pOperationResult, String pDataJson)
	{
		Map<String, String> pMap = new HashMap<String, String>();
		pMap.put("result", pDataJson);
		return convertToJson(pOperationResult, pMap);
	}
	
	public static String convertToJson(int pOperationResult, Map<String, String> pDataJson)
	{
		JsonFactory f = new JsonFactory();
		StringWriter pStringWriter = new StringWriter();
		JsonGenerator jgen = null;
		try
		{
		   jgen = f.createJsonGenerator(pStringWriter);
		   
		   jgen.writeStartObject();

		   jgen.writeNumberField("resultCode", pOperationResult);
		
		   // HashMap iteration order is not fixed, so the order of fields after resultCode can
		   // vary.
		   Set<Map.Entry<String, String>> entries = pDataJson.entrySet();
		   for (Map.Entry<String, String> entry : entries)
		   {
			   jgen.writeStringField(entry.getKey(), entry.getValue());	
		   }
		   
		   jgen.writeEndObject();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Closing the generator flushes its buffered output into the StringWriter, which must
			// happen before toString reads it.
			StreamUtils.closeJsonGenerator(jgen);
		}

		return pStringWriter.toString();
	}
}
