/* Stand-in for the TopOn ad SDK (com.anythink), an ad service not rebuilt here: only the members the project calls. */
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
