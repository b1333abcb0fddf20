package com.selderen.module.common.dao;

/**
 * Sequence操作
 *
 */
public interface ISequenceDao {

	/**
	 * Returns the next value of the named sequence.
	 */
	Integer nextVal(String string);

	Integer currVal(String nextVariableName);

}
