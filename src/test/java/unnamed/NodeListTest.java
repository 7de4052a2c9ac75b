/*
 * Checks the intrusive node lists: NodeList with its iterator, NodeDeque, and Chain walked by
 * ChainIterator. Each test links fresh nodes, then checks order, size and links after adds,
 * removals, polls and clears.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Iterator;
import org.junit.jupiter.api.Test;

class NodeListTest
{
	@Test
	void linksIteratesAndPolls()
	{
		NodeList list = new NodeList();
		LinkNode a = new LinkNode(), b = new LinkNode(), c = new LinkNode();
		list.add(b);
		list.linkLast(c);
		// add and linkLast both append while linkFirst prepends, so the order is a, b, c.
		list.linkFirst(a);
		assertEquals(3, list.size());
		assertArrayEquals(new Object[]{a, b, c}, list.toArray(new Object[3]));

		Iterator it = list.iterator();
		assertSame(a, it.next());
		assertSame(b, it.next());
		// remove drops the node the last next returned, here b, leaving a and c.
		it.remove();
		assertArrayEquals(new Object[]{a, c}, list.toArray(new Object[2]));

		assertSame(a, list.pollFirst());
		assertSame(c, list.pollFirst());
		assertNull(list.pollFirst());
		assertTrue(list.hasNoNodes());
	}

	@Test
	void relinkingMovesANodeInsteadOfLinkingItTwice()
	{
		NodeList first = new NodeList(), second = new NodeList();
		LinkNode node = new LinkNode();
		first.linkLast(node);
		// Linking a node that already sits in a list unlinks it there first, so first ends empty.
		second.linkLast(node);
		assertEquals(0, first.size());
		assertEquals(1, second.size());
		second.clear();
		assertEquals(0, second.size());
		// clear also unlinks the node, leaving its prev null.
		assertNull(node.prev);
	}

	@Test
	void iteratorRemoveNeedsANodeReturned()
	{
		NodeList list = new NodeList();
		Iterator it = list.iterator();
		assertFalse(it.hasNext());
		assertThrows(IllegalStateException.class, it::remove);
	}

	@Test
	void dequeAddsStepsAndClears()
	{
		NodeDeque deque = new NodeDeque();
		DequeItem a = new DequeItem(), b = new DequeItem();
		deque.addLast(a);
		deque.addLastNode(b);
		assertSame(a, deque.peekFirst());
		// After peeking a, pollStep hands back b and then null, yet iteration below still counts
		// both nodes, so neither peek nor step takes a node out.
		assertSame(b, deque.pollStep());
		assertNull(deque.pollStep());

		int count = 0;
		for (Object node : deque)
		{
			count++;
		}
		assertEquals(2, count);
		deque.clear();
		assertNull(deque.peekFirst());
		assertThrows(ClassCastException.class, () -> deque.addLast("not a node"));
	}

	@Test
	void chainIteratorWalksAndUnlinks()
	{
		Chain chain = new Chain();
		Linkable a = new Linkable(), b = new Linkable();
		for (Linkable node : new Linkable[]{a, b})
		{
			// Each pass splices the node between the sentinel's current last node and the
			// sentinel, appending a then b.
			node.prev = chain.sentinel.prev;
			node.next = chain.sentinel;
			node.prev.next = node;
			chain.sentinel.prev = node;
		}
		ChainIterator it = new ChainIterator(chain);
		assertSame(a, it.next());
		it.remove();
		assertThrows(IllegalStateException.class, it::remove);
		assertSame(b, it.next());
		assertFalse(it.hasNext());
		assertSame(b, chain.sentinel.next);
		assertSame(chain.sentinel, b.next);
	}
}
