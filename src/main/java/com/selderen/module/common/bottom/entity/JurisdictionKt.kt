/*
 * Builds a two-level view of jurisdiction entries. Entries without fixId become roots, and each
 * entry with a fixId is appended to the root whose id matches.
 */
@file:JvmName("JurisdictionKt")

package com.selderen.module.common.bottom.entity

/**
 * Entries whose fixId matches no root are dropped, and deeper levels are not nested. Roots keep
 * input order.
 */
fun dBParseView(jurisdictions: List<Jurisdiction>): List<Jurisdiction> {
    val roots = arrayListOf<Jurisdiction>()
    val fix = arrayListOf<Jurisdiction>()
    val res = arrayListOf<Jurisdiction>()

    jurisdictions.forEach {
        if (it.fixId != null) fix.add(it)
        else roots.add(it)
    }

    roots.forEach { p ->
        // urlDescribes() returns a copy, so the merged list is assigned back
        p.urlDescribes = p.urlDescribes().apply { addAll(fix.filter { it.fixId == p.id }) }
        res.add(p)
    }

    return res
}
