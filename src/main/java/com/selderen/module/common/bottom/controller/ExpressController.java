/*
 * Lists couriers and looks up shipment tracking by posting a courier code and tracking number to
 * the URL in the kuaidi100.query.url property, returning the remote response text as data. The
 * courier code can be given directly or looked up from a stored Express record by id.
 */
package com.selderen.module.common.bottom.controller;

import com.selderen.core.json.JsonResp;
import com.selderen.core.json.ParameterException;
import com.selderen.module.common.bottom.entity.Express;
import com.selderen.module.common.bottom.service.ExpressService;
import com.selderen.module.common.bottom.service.UserTokenService;
import com.selderen.module.common.url.RequestDescription;
import com.selderen.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.message.BasicNameValuePair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 快递行业
 *
 */
@Controller
@ResponseBody
@RequestMapping
@RequestDescription("快递相关")
public class ExpressController extends BaseController {

    private final ExpressService expressService;

    /** 快递100查询地址 */
    @Value("${kuaidi100.query.url}")
    private String kuaidi100QueryUrl;

    @Autowired
    public ExpressController(UserTokenService uerTokenService, ExpressService expressService) {
        super(uerTokenService);
        this.expressService = expressService;
    }

    @RequestDescription("所有快递列表")
    @RequestMapping
    public JsonResp<List<Express>> allList() {
        // The service builds the full response, so it is returned unchanged.
        return expressService.selectAllJson();
    }

    @RequestDescription("物流信息查询")
    @RequestMapping
    public JsonResp<String> physicalInfo(Express express) throws IOException {
        Long id = express.getId();
        String code = express.getCode();
        String number = express.getNumber();
        // Example: id 5 with a blank code and a number set passes and the code is looked up; a
        // code with no id also passes; a blank number always fails.
        if ((id == null && StringUtils.isBlank(code)) || StringUtils.isBlank(number))
            throw new ParameterException("(物流代码|物流主键)二选一/物流单号不能为空");

        // When both code and id are given, the supplied code wins and id is ignored.
        if (StringUtils.isBlank(code)) {
            code = expressService.selectPrimaryKeyInspect(id).getCode();
        }

        List<BasicNameValuePair> p = new ArrayList<>();
        p.add(new BasicNameValuePair("type", code));
        p.add(new BasicNameValuePair("postid", number));
        // The remote body is returned unparsed, and an IOException from OkHttpUtil.post propagates
        // to the caller.
        return new JsonResp().data(OkHttpUtil.post(kuaidi100QueryUrl, p));
    }


}
