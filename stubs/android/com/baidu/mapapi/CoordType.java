// Stand-in for the Baidu map SDK, which no registry serves: its coordinate types.
package com.baidu.mapapi;

public enum CoordType { BD09LL, GCJ02 }
