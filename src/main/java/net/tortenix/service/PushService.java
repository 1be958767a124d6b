/*
 * Subclasses the JPush common service without adding or overriding any behavior.
 */
package net.tortenix.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
