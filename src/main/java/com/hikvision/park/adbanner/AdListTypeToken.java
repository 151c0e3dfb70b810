package com.hikvision.park.adbanner;

import com.cloud.api.bean.CFAdInfo;

import e.f.a.z.a;

import java.util.List;

class AdListTypeToken extends a<List<CFAdInfo>> {
    AdListTypeToken(AdDownloadService service) {}
}
