/*
 * Models a response envelope from a remote API: a numeric result code, a message and a nested Row
 * holding a status string plus a typed result. Callers pass a parsed envelope to success, which
 * throws FailException carrying the message unless the result code equals 1.
 */
package com.selderen.module.common.bottom.api.juhe.cn;

import com.selderen.core.json.FailException;

/**
 * 实体
 */
class Json<T> {

    private Integer resultcode; //状态码
    private String resultinfo; //返回信息
    private Row<T> row; //封装返回的数据.

	public Row<T> getRow() {
		return row;
	}

	public void setRow(Row<T> row) {
		this.row = row;
	}

	private Integer getResultcode() {
		return resultcode;
	}

	public void setResultcode(Integer resultcode) {
		this.resultcode = resultcode;
	}

	private String getResultinfo() {
		return resultinfo;
	}

	public void setResultinfo(String resultinfo) {
		this.resultinfo = resultinfo;
	}

	/**
     * 资源..
     */
    public class Row<E> {

        private String status; //资源的状态
        private E result; //封装详细数据

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public E getResult() {
			return result;
		}

		public void setResult(E result) {
			this.result = result;
		}

    }

    /**
     * 判断是否成功
     */
    private static <T> boolean isSuccess(Json<T> json){
        // Unboxing the Integer means a missing result code raises a NullPointerException rather
        // than a FailException.
        return json.getResultcode() == 1;
    }

    /**
     * 判断结果，抛出异常
     */
    public static <T> void success(Json<T> json){
        if(!isSuccess(json))
            throw new FailException(json.getResultinfo());
    }



}
