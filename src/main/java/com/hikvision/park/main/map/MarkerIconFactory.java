/*
 * Builds the map marker bitmap for one parking. The drawable is chosen from category, online,
 * isShort, isCharge and selected, and the layout from selected and showPopWin. An offline marker
 * without popup is the drawable alone; any other is the inflated layout with the drawable as
 * background of fl_marker and, when online, the vacancy count, turned into a bitmap.
 */
package com.hikvision.park.main.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.hikvision.park.qujing.R;

public class MarkerIconFactory {

	/**
	 * category must not be null because it is unboxed. Category 2 uses parking-lot icons and every
	 * other value uses roadside icons. isShort selects the "short" icon variant and its absence
	 * the "enough" variant.
	 */
	public static BitmapDescriptor createMarkerIcon(Context context, boolean isShort
			,boolean online,Integer leftParkingSpaceNum,boolean selected,Integer category, boolean isCharge, boolean showPopWin){

		// Every path below assigns this exactly once: per category, two offline and four online
		// choices, each with a selected and a plain drawable.
		int markerResId;

		if (category.intValue() != 2) {
			// Offline ignores isShort; e.g. roadside, offline, charging and not selected gives
			// ic_marker_roadside_parking_offline_charge.
			if (!online) {
				if (isCharge) {
					markerResId = selected ? R.drawable.ic_marker_roadside_parking_offline_sel_charge
							: R.drawable.ic_marker_roadside_parking_offline_charge;
				} else {
					markerResId = selected ? R.drawable.ic_marker_roadside_parking_offline_sel
							: R.drawable.ic_marker_roadside_parking_offline;
				}
			} else {
				if (isShort) {
					if (isCharge) {
						markerResId = selected ? R.drawable.ic_marker_roadside_parking_short_sel_charge
								: R.drawable.ic_marker_roadside_parking_short_charge;
					} else {
						markerResId = selected ? R.drawable.ic_marker_roadside_parking_short_sel
								: R.drawable.ic_marker_roadside_parking_short;
					}
				} else {
					if (isCharge) {
						markerResId = selected ? R.drawable.ic_marker_roadside_parking_enough_sel_charge
								: R.drawable.ic_marker_roadside_parking_enough_charge;
					} else {
						markerResId = selected ? R.drawable.ic_marker_roadside_parking_enough_sel
								: R.drawable.ic_marker_roadside_parking_enough;
					}

				}
			}
		} else {
			// The parking-lot branch mirrors the roadside one with lot drawables.
			if (!online){
				if (isCharge) {
					markerResId = selected ? R.drawable.ic_marker_parking_lot_offline_sel_charge
							: R.drawable.ic_marker_parking_lot_offline_charge;
				} else {
					markerResId = selected ? R.drawable.ic_marker_parking_lot_offline_sel
							: R.drawable.ic_marker_parking_lot_offline;
				}
			} else {
				if (isShort) {
					if (isCharge) {
						markerResId = selected ? R.drawable.ic_marker_parking_lot_short_sel_charge
								: R.drawable.ic_marker_parking_lot_short_charge;
					} else {
						markerResId = selected ? R.drawable.ic_marker_parking_lot_short_sel
								: R.drawable.ic_marker_parking_lot_short;
					}

				} else {
					if (isCharge) {
						markerResId = selected ? R.drawable.ic_marker_parking_lot_enough_sel_charge
								: R.drawable.ic_marker_parking_lot_enough_charge;
					}else{
						markerResId = selected ? R.drawable.ic_marker_parking_lot_enough_sel
								: R.drawable.ic_marker_parking_lot_enough;
					}
				}
			}
		}

		int layoutResId;

		// Selected wins over showPopWin: a selected marker with a popup still uses
		// marker_selected.
		if (selected) {
			layoutResId = R.layout.marker_selected;
		} else if (showPopWin){
			layoutResId = R.layout.marker_normal_with_nearest_popwin;
		} else {
			layoutResId = R.layout.marker_normal;
		}

		// 自定义显示的是以bitmap为背景的view，面板显示车位数
		BitmapDescriptor bitmap;
		// Here layoutResId goes unused, so a selected offline marker without popup gets only its
		// selected drawable; offline with a popup still inflates the layout but leaves the number
		// empty.
		if (!online && !showPopWin) {
			bitmap = BitmapDescriptorFactory.fromResource(markerResId);
		} else {
			View convertView = LayoutInflater.from(context).inflate(layoutResId, null);
			convertView.findViewById(R.id.fl_marker).setBackgroundResource(markerResId);
			TextView tvNum = (TextView) convertView.findViewById(R.id.tv_number);

			//离线时不显示车位数
			if(online){
				// leftParkingSpaceNum is unboxed by the comparison, so it must be non-null when
				// online; e.g. 120 shows "99+" and 42 shows "42".
				tvNum.setText(String.valueOf(leftParkingSpaceNum > 99 ? "99+" : leftParkingSpaceNum));
			}

            bitmap = BitmapDescriptorFactory.fromView(convertView);
		}
		return bitmap;
	}

}
