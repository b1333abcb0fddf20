/*
 * Data access contract for slideshow entries: fetch all, or only the effective ones for a given
 * platform number.
 */
package com.selderen.module.common.dao;

import com.selderen.core.IDao;
import com.selderen.module.common.domain.Slideshow;

import java.util.List;

public interface ISlideshowDao extends IDao{

    List<Slideshow> queryAll();

	List<Slideshow> queryEffectiveSlideshow(Integer platform);

}
