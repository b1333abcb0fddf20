/*
 * Data access contract for SMS records, keyed by channel and phone: find one record, or mark
 * unverified ones invalid.
 */
package com.selderen.module.common.dao;

import com.selderen.core.IDao;
import com.selderen.module.common.domain.SMS;

public interface ISMSDao extends IDao {

    SMS findSMSByChannelTypeAndPhone(Integer channel, String phone);
    
    void resetNotVerify2Invalid(int channel, String phone);

}
