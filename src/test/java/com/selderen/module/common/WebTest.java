package com.selderen.module.common;

import com.selderen.module.common.config.AppConfig;

import java.net.URI;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * MockMvc on the program's own configuration, against the MariaDB and Redis of .ci/services.
 * The web root (where WebListener copies static/ and WEB-INF/) is target/test-webapp.
 */
@SpringJUnitWebConfig(classes = AppConfig.class, resourcePath = "target/test-webapp")
public abstract class WebTest {

    @Autowired
    protected WebApplicationContext context;

    protected MockMvc mvc;

    @BeforeEach
    void setUpMvc() {
        // A fresh MockMvc runs before each test. JUnit runs this superclass @BeforeEach before a
        // subclass's, so subclass setup may already use mvc.
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
    }

    /** GET url, where the url carries its query string, already encoded */
    protected ResultActions get(String url, Cookie... cookies) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.get(URI.create(url));
        // URI.create takes the url as given, so it must already be encoded. Cookies are added only
        // when some are passed.
        return mvc.perform(cookies.length == 0 ? request : request.cookie(cookies));
    }
}
