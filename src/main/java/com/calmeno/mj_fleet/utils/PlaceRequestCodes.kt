/*
 * Nine constants that carry no data; their ordinals follow declaration order, with CODE as 0.
 */
package com.calmeno.mj_fleet.utils

enum class PlaceRequestCodes {
	
	CODE,
	RESIDENCE,
	SITE,
	BUILDING,
	HOUSING,
	OTHER,
	ACCESS_CONDITIONS,
	ADDRESS,
	TITLE
}
