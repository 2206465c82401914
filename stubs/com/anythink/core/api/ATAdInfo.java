// Stand-in for the AnyThink ad SDK's ATAdInfo: the ad that played; the game reads nothing from it.
package com.anythink.core.api;

public class ATAdInfo {
}
