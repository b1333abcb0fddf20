/*
 * Manages permission records and the URI strings attached to them, arranged as two levels: a head
 * record whose URI is a path prefix and child records (urlDescribes) whose URIs are suffixes, so a
 * full path is prefix plus suffix. Path lookups walk a static cache built on first use from
 * selectUrl through JurisdictionKt.dBParseView. adds inserts new heads, children and URI rows
 * through add and then rebuilds that cache. Permission checks map a user to a role and count
 * Authentication rows that link that role to the record JurisdictionUtilsKt.hasURI returns for the
 * path.
 */
package com.selderen.module.common.bottom.service.impl;

import com.selderen.core.json.LoginExpiredException;
import com.selderen.module.common.bottom.JurisdictionUtilsKt;
import com.selderen.module.common.bottom._BasePoKt;
import com.selderen.module.common.bottom.entity.AdminUser;
import com.selderen.module.common.bottom.entity.Authentication;
import com.selderen.module.common.bottom.entity.Jurisdiction;
import com.selderen.module.common.bottom.entity.JurisdictionKt;
import com.selderen.module.common.bottom.entity.JurisdictionUri;
import com.selderen.module.common.bottom.entity.enums.RequestType;
import com.selderen.module.common.bottom.entity.po._JurisdictionUriKt;
import com.selderen.module.common.bottom.mapper.JurisdictionMapper;
import com.selderen.module.common.bottom.service.AdminUserService;
import com.selderen.module.common.bottom.service.AuthenticationService;
import com.selderen.module.common.bottom.service.JurisdictionService;
import com.selderen.module.common.bottom.service.JurisdictionUriService;
import com.selderen.utils.ArrayUtils;
import com.selderen.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service
public class JurisdictionServiceImpl extends BaseServiceImpl<Jurisdiction> implements JurisdictionService {

    private final JurisdictionUriService jurisdictionUriService;

    private final AdminUserService adminUserService;

    private final AuthenticationService authenticationService;

    /**
     * Parsed head/child tree shared by every instance of this class. It is null until
     * getJurisdictions first runs and is replaced only by adds, so rows written by other means are
     * not seen until then.
     */
    private static List<Jurisdiction> jurisdictions;


    /**
     * Held as JurisdictionMapper rather than the generic base type, so selectUrl can call the
     * mapper's own query.
     */
    JurisdictionMapper mapper;

    @Autowired
    public JurisdictionServiceImpl(JurisdictionMapper mapper, JurisdictionUriService jurisdictionUriService, AdminUserService adminUserService, AuthenticationService authenticationService) {
        super(mapper);
        this.mapper = mapper;
        this.jurisdictionUriService = jurisdictionUriService;
        this.adminUserService = adminUserService;
        this.authenticationService = authenticationService;
    }

    private List<Jurisdiction> getJurisdictions() {
        // Loads once; later calls return the same list without querying.
        if (jurisdictions == null) {
            jurisdictions = JurisdictionKt.dBParseView(this.selectUrl());
        }
        return jurisdictions;
    }

    @Override
    public List<Jurisdiction> info(List<Jurisdiction> pos) {
        Example example = new Example(JurisdictionUri.class);
        // One query fetches the URI rows of every record in pos; the keys of the grouped map are
        // matched against each record's id below.
        example.createCriteria().andIn("jurisdictionId", _BasePoKt.toId(pos));
        List<JurisdictionUri> jurisdictionUris = this.jurisdictionUriService.selectByExample(example);
        Map<Long, List<JurisdictionUri>> group = _JurisdictionUriKt.group(jurisdictionUris);
        // Each record whose id equals a key gets that key's list, and records with no rows keep
        // their previous jurisdictionUris. The list pos is changed in place and returned.
        group.forEach((k, v) -> pos.stream()
                .filter(po -> po.getId().equals(k))
                .forEach(fs -> fs.setJurisdictionUris(v)));
        return pos;
    }


    @Override
    public List<Jurisdiction> infoById(List<Long> pos) {
        // Loads the records by id, then attaches their URI rows through info.
        return this.info(selectsByIds(pos));
    }

    /**
     * Finds the stored parent whose first URI equals entity's first URI and whose request type
     * matches; an entity with no URI is looked up under the head "" that add stores for it.
     * Returns null when no match exists.
     */
    @Override
    public Long getHeadJurisdictionId(Jurisdiction entity) {
        String[] uri = entity.getUri();
        RequestType requestType = entity.getRequestType();
        JurisdictionUri jurisdictionUri = new JurisdictionUri();
        jurisdictionUri.setUri(ArrayUtils.isEmpty(uri) ? "" : uri[0]);
        List<JurisdictionUri> us = jurisdictionUriService.select(jurisdictionUri);
        if (us.isEmpty()) {
            return null;
        }
        List<Long> id = us.stream().map(JurisdictionUri::getJurisdictionId).collect(Collectors.toList());
        // The same first URI can be stored under several heads, so the request type picks one; the
        // first in selectsByIds order wins.
        List<Jurisdiction> jurisdictions = selectsByIds(id);
        for (Jurisdiction ju : jurisdictions) {
            if (Objects.equals(ju.getRequestType(), requestType)) {
                return ju.getId();
            }
        }
        return null;
    }


    @Override
    public Jurisdiction getUriInfo(String uri) {
        // Returns a copy of the first cached head for which some head URI plus some child URI
        // equals uri exactly. For example, head "/user" and child "/list" match "/user/list".
        // Request type plays no part, and the result is null when nothing matches.
        Jurisdiction jurisdiction = null;
        for (Jurisdiction p : getJurisdictions()) {
            List<Jurisdiction> urlDescribes = p.getUrlDescribes();
            if (urlDescribes == null) {
                continue;
            }
            for (Jurisdiction c : urlDescribes) {
                List<JurisdictionUri> jurisdictionUris = p.getJurisdictionUris();
                List<JurisdictionUri> jurisdictionUrisC = c.getJurisdictionUris();
                // Heads that have children are expected to carry a non-null URI list, and so are
                // their children.
                assert jurisdictionUris != null;
                for (JurisdictionUri jp : jurisdictionUris) {
                    assert jurisdictionUrisC != null;
                    for (JurisdictionUri jc : jurisdictionUrisC) {
                        if (Objects.equals(jp.getUri() + jc.getUri(), uri)) {
                            // A copy of the cached parent, carrying only the matched child URI; the
                            // cache keeps the parent whole.
                            jurisdiction = new Jurisdiction();
                            BeanUtils.copyProperties(p, jurisdiction);
                            ArrayList<JurisdictionUri> list = new ArrayList<>();
                            list.add(jc);
                            jurisdiction.setJurisdictionUris(list);
                            return jurisdiction;
                        }
                    }
                }
            }
        }
        return null;
    }


    @Override
    public Long testUriExistence(String uri) {
        // Uses the same walk and the same exact concatenation test as getUriInfo, but yields the
        // matching child's id, or null.
        for (Jurisdiction p : getJurisdictions()) {
            List<Jurisdiction> urlDescribes = p.getUrlDescribes();
            if (urlDescribes == null) {
                continue;
            }
            for (Jurisdiction c : urlDescribes) {
                List<JurisdictionUri> jurisdictionUris = p.getJurisdictionUris();
                List<JurisdictionUri> jurisdictionUrisC = c.getJurisdictionUris();
                // Unlike the asserts elsewhere, a null head URI list here always throws
                // NullPointerException.
                for (JurisdictionUri jp : Objects.requireNonNull(jurisdictionUris)) {
                    assert jurisdictionUrisC != null;
                    for (JurisdictionUri jc : jurisdictionUrisC) {
                        if (Objects.equals(jp.getUri() + jc.getUri(), uri)) {
                            return c.getId();
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void add(Jurisdiction entity) {
        // The head's first URI is the prefix that every child URI is checked under. A head without
        // URIs uses the empty prefix, which matches getHeadJurisdictionId.
        String head = "";
        if (!ArrayUtils.isEmpty(entity.getUri())) {
            head = entity.getUri()[0];
        }
        List<Jurisdiction> urlDescribes = entity.getUrlDescribes();
        // Without children nothing is stored, not even the head.
        if (CollectionUtils.isEmpty(urlDescribes)) {
            return;
        }
        assert urlDescribes != null;
        for (Jurisdiction ju : urlDescribes) {
            boolean flg = false;
            String[] uri = ju.getUri();
            Long proId = null;
            if (!ArrayUtils.isEmpty(uri)) {
                for (String u : uri) {
                    // Only paths the cache does not already hold under this child's request type
                    // are stored. The cache is not refreshed during add, so paths inserted earlier
                    // in the same adds batch still count as absent.
                    if (!this.getUriJurisdictionIdExt(head + u, ju.getRequestType())) {
                        Long headJurisdictionId = getHeadJurisdictionId(entity);
                        if (headJurisdictionId == null) {
                            // Head not stored yet: insert it with its URI, then start over
                            insertOne(entity);
                            JurisdictionUri jurisdictionUri = new JurisdictionUri();
                            jurisdictionUri.setUri(head);
                            jurisdictionUri.setJurisdictionId(entity.getId());
                            jurisdictionUriService.insertOne(jurisdictionUri);
                            // insertOne is expected to leave the new id on entity. The recursive
                            // call now finds the head through getHeadJurisdictionId and stores all
                            // children itself; flg then ends both loops so this pass stores
                            // nothing twice.
                            this.add(entity);
                            flg = true;
                            break;
                        }
                        // The child record is inserted at its first unseen URI, under the head's
                        // id, and later unseen URIs of the same child only add URI rows with
                        // proId. For example, child URIs "/a" and "/b", both new, give one child
                        // row and two URI rows.
                        if (proId == null) {
                            ju.setFixId(headJurisdictionId);
                            insertOne(ju);
                            proId = ju.getId();
                        }
                        JurisdictionUri jurisdictionUri = new JurisdictionUri();
                        jurisdictionUri.setUri(u);
                        jurisdictionUri.setJurisdictionId(proId);
                        jurisdictionUriService.insertOne(jurisdictionUri);
                    }
                }
            }
            if (flg) {
                break;
            }
        }
    }


    @Override
    public void adds(List<Jurisdiction> entityList) {
        // The first add that throws is logged and stops the rest of the batch.
        if (!CollectionUtils.isEmpty(entityList)) {
            try {
                entityList.forEach(this::add);
            } catch (Exception e) {
                log.error("FAIl", e);
            }
        }
        // The cache is rebuilt after every call, including an empty or failed batch, so lookups
        // see the new rows.
        jurisdictions = JurisdictionKt.dBParseView(this.selectUrl());
    }

    @Override
    public boolean hasAuth(Long userId, String uri) {
        AdminUser adminUser = adminUserService.selectByPrimaryKey(userId);
        // An unknown user id is reported as LoginExpiredException rather than as a false result.
        if (adminUser == null) {
            throw new LoginExpiredException("用户不存在");
        }
        Long roleId = adminUser.getRoleId();
        return hasAuthByRole(roleId, uri);
    }

    @Override
    public boolean hasAuthByRole(Long roleId, String uri) {
        if (roleId == null) {
            throw new LoginExpiredException("无此权限");
        }
        // Reads all records and all URI rows on each call. The user has the permission when at
        // least one Authentication row pairs the role with the record found for uri.
        Jurisdiction jurisdiction = JurisdictionUtilsKt.hasURI(this.selectAll(), jurisdictionUriService.selectAll(), uri);
        Authentication authentication = new Authentication();
        authentication.setJurisdictionId(jurisdiction.getId());
        authentication.setRoleId(roleId);
        return authenticationService.selectCount(authentication) > 0;
    }

    @Override
    public Long[] getUriJurisdictionId(String url, RequestType type) {
        // Collects the id of every cached child whose head URI plus own URI equals url and whose
        // request type equals type. The same id is added once per matching URI pair, and type must
        // be non-null. Returns null rather than an empty array when nothing matches.
        List<Long> us = new ArrayList<>();
        for (Jurisdiction p : getJurisdictions()) {
            List<Jurisdiction> urlDescribes = p.getUrlDescribes();
            if (urlDescribes == null) {
                continue;
            }
            for (Jurisdiction c : urlDescribes) {
                List<JurisdictionUri> jurisdictionUris = p.getJurisdictionUris();
                List<JurisdictionUri> jurisdictionUrisC = c.getJurisdictionUris();
                assert jurisdictionUris != null;
                for (JurisdictionUri jp : jurisdictionUris) {
                    assert jurisdictionUrisC != null;
                    us.addAll(jurisdictionUrisC.stream()
                            .filter(jc -> Objects.equals(jp.getUri() + jc.getUri(), url)
                                    && type.equals(c.getRequestType()))
                            .map(jc -> c.getId()).collect(Collectors.toList()));
                }
            }
        }
        if (us.isEmpty()) {
            return null;
        }
        Long[] id = new Long[us.size()];
        us.toArray(id);
        return id;
    }

    @Override
    public boolean getUriJurisdictionIdExt(String url, RequestType type) {
        // True when at least one child id matches url and type.
        return getUriJurisdictionId(url, type) != null;
    }

    @Override
    public List<Jurisdiction> findAll() {
        // Builds the tree from fresh queries of both tables rather than from the cache.
        return JurisdictionUtilsKt.group(this.selectAll(), jurisdictionUriService.selectAll());
    }

    private List<JurisdictionUri> getJurisdictionUris(String uri) {
        // All URI rows whose uri equals the argument exactly.
        JurisdictionUri jurisdictionUri = new JurisdictionUri();
        jurisdictionUri.setUri(uri);
        return jurisdictionUriService.select(jurisdictionUri);
    }

    @Override
    public Example getExample() {
        return new Example(Jurisdiction.class);
    }

    @Override
    public List<Jurisdiction> selectUrl() {
        // Raw rows that dBParseView turns into the cached tree.
        return mapper.selectUrl();
    }
}
