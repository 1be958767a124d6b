package net.tortenix.pojo;

/**
 * Base of the node objects the server sends (User).
 */
public class NodeBase {
}
