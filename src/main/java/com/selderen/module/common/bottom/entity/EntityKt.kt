package com.selderen.module.common.bottom.entity
