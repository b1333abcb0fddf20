/*
 * Sequence access by name: one call advances and returns the next value, the other reads the
 * current value.
 */
package com.selderen.module.common.dao;

/**
 * Sequence操作
 *
 */
public interface ISequenceDao {

	Integer nextVal(String sequenceName);

	Integer currVal(String sequenceName);

}
