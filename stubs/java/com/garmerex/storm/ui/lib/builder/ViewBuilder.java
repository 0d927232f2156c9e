/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: builds a page's
 * models from its JSON.
 */
package com.garmerex.storm.ui.lib.builder;

import android.net.Uri;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.lib.resolver.ViewResolver;
import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.page.Page;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Each JSON object of a model type is built as the model its "class" resolves to in
 * UiSettings.getViewResolvers(), when that fits where it stands; otherwise as the type declared
 * there.
 */
public class ViewBuilder
{
	private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new ModelAdapterFactory()).create();

	/**
	 * @return The page at the uri, null when the uri names no file
	 */
	public Page buildPage(Uri uri)
	{
		InputStream stream = UiSettings.getInstance().getFileFactory().loadFromUri(uri);

		return stream == null ? null : gson.fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8), Page.class);
	}

	private static class ModelAdapterFactory implements TypeAdapterFactory
	{
		@Override
		public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type)
		{
			if (!Model.class.isAssignableFrom(type.getRawType()))
			{
				return null;
			}

			return new TypeAdapter<T>()
			{
				@Override
				public void write(JsonWriter out, T value) throws IOException
				{
					gson.getDelegateAdapter(ModelAdapterFactory.this, type).write(out, value);
				}

				@Override
				public T read(JsonReader in)
				{
					JsonElement json = JsonParser.parseReader(in);
					Class<?> modelClass = type.getRawType();

					if (json.isJsonObject() && json.getAsJsonObject().has("class"))
					{
						ViewResolver resolver = UiSettings.getInstance().getViewResolvers().get(json.getAsJsonObject().get("class").getAsString());
						if (resolver != null && modelClass.isAssignableFrom(resolver.resolveModel()))
						{
							modelClass = resolver.resolveModel();
						}
					}

					return (T)gson.getDelegateAdapter(ModelAdapterFactory.this, TypeToken.get(modelClass)).fromJsonTree(json);
				}
			};
		}
	}
}
