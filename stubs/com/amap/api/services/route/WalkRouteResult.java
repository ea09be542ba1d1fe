// A plain stand-in for the AMap SDK: walking routes, which the stand-in never answers.
package com.amap.api.services.route;

public class WalkRouteResult {
}
