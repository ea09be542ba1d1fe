// A plain stand-in for the AMap SDK: bus routes, which the stand-in never answers.
package com.amap.api.services.route;

public class BusRouteResult {
}
