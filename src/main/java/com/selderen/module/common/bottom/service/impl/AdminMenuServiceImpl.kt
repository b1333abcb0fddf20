/*
 * Manages a tree of AdminMenu rows linked by parentId. Reads start from the roots, which have a
 * null parentId, and recurse with one query per node to fill in children. Each level below the
 * roots gets its jurisdiction objects through JurisdictionService. Writes replace the whole tree:
 * updateAll deletes rows and then re-inserts the given forest top-down, so each parent is stored
 * before its children take its id as their parentId.
 */
package com.selderen.module.common.bottom.service.impl

import com.selderen.core.json.ParameterException
import com.selderen.module.common.bottom.entity.AdminMenu
import com.selderen.module.common.bottom.mapper.AdminMenuMapper
import com.selderen.module.common.bottom.service.AdminMenuService
import com.selderen.module.common.bottom.service.JurisdictionService
import com.selderen.utils.eachVal
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service
import org.springframework.transaction.annotation.Transactional

@Service
open class AdminMenuServiceImpl @Autowired constructor(m: AdminMenuMapper) : BaseServiceImpl<AdminMenu>(m), AdminMenuService {

    @Autowired
    private lateinit var jurisdictionSer: JurisdictionService

    /**
     * Works depth-first: a level with no rows ends the recursion, and each node costs one select.
     */
    override fun myChildren(pId: Long): List<AdminMenu> {
        return AdminMenu().apply { parentId = pId }.let {
            select(it).also { us ->
                if (us.isNotEmpty()) {
                    info(us)
                    us.forEach { u -> u.children = myChildren(u.id) }
                }
            }
        }
    }

    fun info(pos: List<AdminMenu>) {
        if (pos.isNotEmpty()) {
            // All jurisdictions for the list are fetched in a single infoById call and matched
            // back by id. A menu whose id is not returned keeps its current jurisdiction.
            val jurisdictionIds = pos.eachVal { it.jurisdictionId }
            if (jurisdictionIds.isNotEmpty()) {
                jurisdictionSer.infoById(jurisdictionIds).forEach { ju ->
                    pos.filter { it.jurisdictionId == ju.id }.forEach { it.jurisdiction = ju }
                }
            }
        }
    }

    /**
     * Only the roots come from this query, and the subtree of each root is then loaded by
     * myChildren.
     */
    override fun select(): List<AdminMenu> = getExample()
            .apply {
                this.createCriteria().andIsNull("parentId")
            }.run {
                this@AdminMenuServiceImpl.selectByExample(this).onEach { pos ->
                    pos.children = myChildren(pos.id)
                }
            }


    /**
     * Validation runs only when check is true, and in that case an empty list raises
     * ParameterException.
     */
    override fun insertCheck(ls: List<AdminMenu>, check: Boolean) {
        if (check) {
            ls.forEach {
            }
            if (ls.isEmpty()) throw ParameterException("\u66f4\u65b0\u6570\u636e\u4e3a\u7a7a")
        }
    }

    @Transactional
    override fun insertByZon(ls: List<AdminMenu>, pId: Long?) {
        ls.forEach {
            it.parentId = pId
            this.insert(it)
            if (null != it.children && it.children?.isNotEmpty() == true) {
                insertByZon(it.children as List<AdminMenu>, it.id)
            }
        }

    }

    @Transactional
    override fun updateAll(ls: List<AdminMenu>) {
        this.delete(AdminMenu())
        this.insertByZon(ls)
    }
}
