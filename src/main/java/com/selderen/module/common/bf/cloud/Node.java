/*
 * A linked list node that holds an integer start and end pair and a link to the next node.
 */
package com.selderen.module.common.bf.cloud;

class Node {
	public int start;
	public int end;
	public Node next;

	public Node(int s, int e, Node n) {
		start = s;
		end = e;
		next = n;
	}
}
