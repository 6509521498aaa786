/*
 * Gives each activity, permission and picker request a fixed integer code, so a result coming back
 * as a bare number can be mapped to its meaning. Each constant holds its own code, and no two of
 * the listed constants share one. fromCode goes from a number back to its constant by scanning
 * every entry, and yields null when nothing matches. Codes are grouped loosely by hundreds per
 * feature, but lookups compare only the number, so the order of the constants never matters.
 */
package com.calmeno.mj_fleet.utils

///Activity request codes
enum class RequestCodes(val code: Int) {
    ///Authentication
    USER_CIVILITY(100),
    USER_LAST_NAME(101),
    USER_FIRST_NAME(102),
    USER_PHONE(103),
    USER_EMAIL(104),
    USER_PASSWORD(105),

    ///Assignment
    ASSIGNMENT(106),
    MARKER_LOG(107),
    MARKER_LOGS(108),

    ///Image request
    SELECT_PICTURE(200),
    SELECT_PICTURE_PERMISSION(201),

    USE_CAMERA_PERMISSION(2011),

    CROP_PICTURE(203),
    SELECT_PICTURES(210),

    //Request Location
    ACCESS_FINE_LOCATION(211),
    ACCESS_COARSE_LOCATION(212),

    //Notification
    SELECT_NOTIFICATIONS_PERMISSION(213),

    ///Audio request
    SELECT_SOUND(300),
    RECORD_AUDIO(301),

    HANDLE_MESSAGE(400),

    /// Constraint (assignment details)
    NEW_OBSERVATION(500),
    NEW_DANGER(501),
    NEW_MARKER(502),
    NEW_CHECKPOINT(503),
    NEW_INSPECTION(504),

    NEW_PLACE(505),

    NEW_CUSTOMER(506),

    NEW_CONTACT(507),

    EDIT_OPERATING_CONSTRAINTS(508),
    EDIT_VEHICLE_RECOMMENDATION(510),

    SIGNATURE(601),

    REPORTING(602),

    ASSIGNMENT_DELAYED(603),

    DUPLICATE(604),

    VIEW_REPORT_PRODUCT(605),

    PHOTO_VIEWER(606),

    VAT_NUMBER(607),

    REGISTRATION_NUMBER(608),
    /**
     * TITLE is listed before CONTACT even though its code is higher; this is harmless because
     * lookups match on value alone.
     */
    TITLE(614),

    CONTACT(609),

    TIME_PERIOD(610),

    DIAMETER(611),

    VALUES(612),

    ESTIMATED_COST(613),

    SET_QUANTITY(701),

    SET_FILTER(702),

    SELECT_VEHICLE(703),

    SET_MILESTONE(704),

    SET_VEHICLE_STATE(705),

    SET_EQUIPMENT_COUNTER(706),
    SET_TRANSFER_CASE_COUNTER(707),
    SET_VACUUM_PUMP_COUNTER(708),
    SET_HIGH_PRESSURE_PUMP_COUNTER(709),

    SET_FILTER_EXPLOITATION(710),

    SELECT_PLANT(801),

    SELECT_CAUSES(802),

    SELECT_CUSTOMER(803),

    SELECT_CLEARANCE_CAUSES(804),

    SELECT_PLACE(805),

    SELECT_MARKER(806),

    SELECT_CONTACT(807),

    CONTACT_LAST_NAME(901),
    CONTACT_FIRST_NAME(902),
    CONTACT_PHONE(903),
    CONTACT_EMAIL(904),

    CUSTOMER_ADDRESS_STREET1(1001),
    CUSTOMER_ADDRESS_STREET2(1002),
    CUSTOMER_ADDRESS_ZIPCODE(1003),
    CUSTOMER_ADDRESS_CITY(1004),
    CUSTOMER_ACCESS_CONDITIONS(1005);

    companion object {
        /**
         * Linear search over values(): fromCode(503) returns NEW_CHECKPOINT, while fromCode(202)
         * returns null because no constant carries 202, so callers must handle the null case.
         */
        fun fromCode(code: Int): RequestCodes? {
            return RequestCodes.values().find { it.code == code }
        }
    }
}
