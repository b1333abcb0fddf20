/*
 * Declares permission operations on top of JurisdictionMapper: info lookups from records or ids,
 * URI and request-type resolution, bulk insert, and checks of whether a user or a role may access
 * a URI. Every method here is abstract, so the behavior comes from the implementing class.
 */
package com.selderen.module.common.bottom.service;

import com.selderen.module.common.bottom.entity.Jurisdiction;
import com.selderen.module.common.bottom.entity.enums.RequestType;
import com.selderen.module.common.bottom.mapper.JurisdictionMapper;

import java.util.List;

public interface JurisdictionService extends JurisdictionMapper {
    List<Jurisdiction> info(List<Jurisdiction> list);

    List<Jurisdiction> infoById(List<Long> list);

    Long getHeadJurisdictionId(Jurisdiction jurisdiction);

    Jurisdiction getUriInfo(String uri);

    Long testUriExistence(String uri);

    @Override
    void add(Jurisdiction v);

    void adds(List<Jurisdiction> list);

    boolean hasAuth(Long userId, String uri);

    boolean hasAuthByRole(Long roleId, String uri);

    Long[] getUriJurisdictionId(String uri, RequestType method);

    boolean getUriJurisdictionIdExt(String uri, RequestType method);

    List<Jurisdiction> findAll();

}
