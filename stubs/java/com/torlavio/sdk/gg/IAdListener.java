// Stand-in for the game's SDK framework: the ad listener type that a plug-in is handed. The plug-in
// only keeps it, so it has no members here.
package com.torlavio.sdk.gg;

public interface IAdListener {
}
