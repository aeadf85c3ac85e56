/*
 * Integer ad type groups compared with AdRequest.getAdType. AdPsorManager routes only 100, 101,
 * 102 and 202.
 */
package com.solmetec.sdk.aip.view;

public interface AdTypeCodes {
    int TYPE_INVALID = -1;
    int TYPE_GROUP_102 = 102;
    int TYPE_GROUP_100 = 100;
    int TYPE_GROUP_101 = 101;
    int TYPE_GROUP_105 = 105;
    int TYPE_GROUP_106 = 106;
    int TYPE_GROUP_107 = 107;
    int TYPE_GROUP_108 = 108;
    int TYPE_GROUP_201 = 201;
    int TYPE_GROUP_202 = 202;
    int TYPE_GROUP_109 = 109;
    int TYPE_GROUP_901 = 901;
}
