package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Data of the POI search replacement (not the real library): the small list of places it
 * searches, in three cities.
 */
final class Places {

    /**
     * The places are fixed local data, twenty in all; the real PoiSearch queries Baidu's online
     * service, so here no place outside this list is ever found.
     */
    static final List<PoiInfo> ALL = Arrays.asList(
            place("天安门广场", "北京市东城区东长安街", "北京市", 39.9087, 116.3975),
            place("故宫博物院", "北京市东城区景山前街4号", "北京市", 39.9163, 116.3972),
            place("王府井步行街", "北京市东城区王府井大街", "北京市", 39.9149, 116.4110),
            place("北京西站", "北京市丰台区莲花池东路118号", "北京市", 39.8946, 116.3219),
            place("北京南站", "北京市丰台区永外大街车站路12号", "北京市", 39.8652, 116.3786),
            place("中关村", "北京市海淀区中关村大街", "北京市", 39.9837, 116.3164),
            place("颐和园", "北京市海淀区新建宫门路19号", "北京市", 39.9999, 116.2755),
            place("国家体育场", "北京市朝阳区国家体育场南路1号", "北京市", 39.9929, 116.3966),
            place("外滩", "上海市黄浦区中山东一路", "上海市", 31.2400, 121.4900),
            place("东方明珠广播电视塔", "上海市浦东新区世纪大道1号", "上海市", 31.2397, 121.4998),
            place("人民广场", "上海市黄浦区人民大道", "上海市", 31.2317, 121.4726),
            place("上海虹桥站", "上海市闵行区申贵路1500号", "上海市", 31.1942, 121.3208),
            place("静安寺", "上海市静安区南京西路1686号", "上海市", 31.2233, 121.4454),
            place("南京路步行街", "上海市黄浦区南京东路", "上海市", 31.2353, 121.4800),
            place("广州塔", "广州市海珠区阅江西路222号", "广州市", 23.1066, 113.3245),
            place("天河体育中心", "广州市天河区天河路299号", "广州市", 23.1389, 113.3269),
            place("广州南站", "广州市番禺区南站北路", "广州市", 22.9890, 113.2690),
            place("越秀公园", "广州市越秀区解放北路988号", "广州市", 23.1396, 113.2675),
            place("北京路步行街", "广州市越秀区北京路", "广州市", 23.1262, 113.2703),
            place("广州火车站", "广州市越秀区环市西路159号", "广州市", 23.1496, 113.2573));

    private static PoiInfo place(String name, String address, String city, double lat, double lng) {
        return new PoiInfo(name, address, city, new LatLng(lat, lng));
    }

    private Places() {
    }
}
