// Stand-in for the Cocos2d-x renderer: nothing is drawn here.
package org.cocos2dx.lib;

public class Cocos2dxRenderer {
}
