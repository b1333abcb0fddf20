package com.selderen.module.common.bottom.entity.enums
