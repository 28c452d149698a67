// Stand-in for the Rong IM SDK (not served): group member info passed to user-data observers (the in-memory IM has no groups).
package io.rong.imkit.userinfo.model;

public class GroupUserInfo {
}
