/*
 * Serializes responses with a Jackson mapper built from Spring's default JSON builder, and wraps
 * the output as JSONP when the current request thread carries a usable callback name. writePrefix
 * and writeSuffix each read the name again through callbackName, so both must see the same
 * thread-local value for the opening and closing parentheses to balance.
 */
package com.selderen.module.common.spring.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selderen.core.json.ServletThreadLocal;

import java.io.IOException;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.converter.json.Jackson2ObjectMapperBuilder;

/**
 * JSON 转换器，存在回调参数时以 JSONP 形式输出
 */
public class MappingJackson2HttpMessageConverter
		extends org.springframework.http.converter.json.MappingJackson2HttpMessageConverter {
	/**
	 * Accepts only letters, digits, underscores and dots, such as "cb_1.done"; any other character
	 * makes callbackName return null, so plain JSON is written instead.
	 */
	private static final Pattern CALLBACK_PARAM_PATTERN = Pattern.compile("[0-9A-Za-z_\\.]*");

	public MappingJackson2HttpMessageConverter() {
		this(Jackson2ObjectMapperBuilder.json().build());
	}

	private MappingJackson2HttpMessageConverter(ObjectMapper objectMapper) {
		super(objectMapper);
	}

	@Override
	protected void writePrefix(JsonGenerator generator, Object object) throws IOException {
		String text = callbackName();
		if (!StringUtils.isBlank(text)) {
			generator.writeRaw(text + "(");
		}
	}

	@Override
	protected void writeSuffix(JsonGenerator generator, Object object) throws IOException {
		String text = callbackName();
		if (!StringUtils.isBlank(text)) {
			generator.writeRaw(")");
		}
	}

	private static String callbackName() {
		String text = ServletThreadLocal.getCallbackParam();
		if (text == null || !CALLBACK_PARAM_PATTERN.matcher(text).matches()) {
			return null;
		}
		return text;
	}
}
