/*
 * Checks the map page's geocode handling by calling its result callback directly with hand-built
 * results. An empty address and a missing location leave the map without markers, and a found
 * location is marked and zoomed in.
 */
package cn.com.rendara.courier.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.com.rendara.courier.Screens;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.location.MapActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The map page, started by its host, marks a searched address and refuses an empty one. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

	@Test
	public void searchedAddressIsMarkedAndEmptyOneRefused() throws Exception {
		MapActivity map = Screens.start(MapActivity.class);
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.act_map_mapview)).getMap();
		// The map starts zoomed out at level 4.
		assertEquals(4f, baiduMap.getMapStatus().zoom, 0f);

		// An empty address is refused with a toast, and nothing is drawn.
		map.onGetGeoCodeResult(new GeoCodeResult("", new LatLng(34.2, 108.9)));
		assertEquals("该地址无效,请重新输入", Screens.lastToast());
		assertTrue(baiduMap.getOverlays().isEmpty());
		map.onGetGeoCodeResult(new GeoCodeResult("西安市雁塔区", null)); // a search that found no location
		Screens.idle();
		assertTrue(baiduMap.getOverlays().isEmpty());

		// A found location gets one marker at its latitude, zoom level 14 and an info window.
		map.onGetGeoCodeResult(new GeoCodeResult("西安市雁塔区", new LatLng(34.2, 108.9)));
		Screens.idle();
		assertEquals(1, baiduMap.getOverlays().size());
		assertEquals(34.2, ((MarkerOptions) baiduMap.getOverlays().get(0)).getPosition().latitude, 0);
		assertEquals(14f, baiduMap.getMapStatus().zoom, 0f);
		assertNotNull(baiduMap.getInfoWindow());
	}
}
