/*
 * Draws a picture verification code of the requested kind into the caller's stream and returns the
 * code string the caller keeps to check the user's answer.
 */
package com.selderen.module.common.bottom.factory;

import com.selderen.module.common.bottom.enums.PictureVerificationCode;
import com.selderen.utils.ValidateCodeUtil;
import com.selderen.utils.VerifyCodeUtils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * <pre> 图片验证码的生成工厂</pre> 
 * 
 *
 */
public class PictureVerificationCodeFactory {
	
	/**
	 * <pre> 根据验证码类型生成相应的验证码图片并写入流中，返回验证码 </pre> 
	 * @param pvc
	 * @param outputStream
	 * @返回值 String
	 * @throws IOException
	 */
	public static String generate(PictureVerificationCode pvc, OutputStream outputStream) throws IOException{
		// A null kind throws NullPointerException from the switch before anything is written.
		switch (pvc) {
		case RANDOM_CHARACTER:
			String verifyCode = VerifyCodeUtils.generateVerifyCode(4);
			int w = 200;
			int h = 80;
			return VerifyCodeUtils.outputImage(w, h, outputStream, verifyCode);
		case RANDOM_ARITHMETIC:
			// The arithmetic utility's result is turned into a string by concatenation.
			return ValidateCodeUtil.arithmeticVerifyingCode(outputStream)+"";
		default:
			throw new RuntimeException("未知的类型");
		}
	}
}
