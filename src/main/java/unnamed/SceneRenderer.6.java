package unnamed;
import net.runelite.api.events.WidgetLoaded;

public class SceneRenderer {
   final ClientEventListener listener;

   /**
    * When the group loads, this performs the same animation reset as clearGroupWidgets.
    */
   public static void clearWidgetGroup(SceneRenderer renderer, int groupId, InteractionState state) {
      if(renderer == null) {
         renderer.clearGroupWidgets(groupId, state);
      } else if(state.loadGroup(groupId, (byte)-32)) {
         Widget3[] widgets = state.widgetGroups[groupId];

         for(int x = 0; x < widgets.length; ++x) {
            Widget3 widget = widgets[x];
            if(null != widget) {
               widget.animationFrame = 0;
               widget.animationCycle = 0;
            }
         }

      }
   }

   void processWidgetActions(Widget3[] widgets, LayerType layerType, InteractionState state) {
      for(int index = 0; index < widgets.length; ++index) {
         Widget3 widget = widgets[index];
         if(widget != null) {
            // Only widgets whose scaled isIf3 is 0 recurse into children and attached
            // sub-interfaces. The abort and change listeners below fire for every non-null widget.
            if(widget.isIf3 * 302600446 == 0) {
               if(widget.children != null) {
                  this.processWidgetTree(widget.children, layerType, state, -1004289746);
               }

               // A child index of -1 looks up a sub-interface registered under this widget's id
               // and dispatches the same layer type into it, so nested interfaces get the event
               // too.
               if(widget.childIndex * 1717905675 == -1) {
                  WidgetNodeData node = (WidgetNodeData)ObjectMap.get(state.subInterfaces, -1433340435 * widget.id);
                  if(node != null) {
                     dispatchIndexed(this, -1383856647 * node.id, layerType, state, 740521741);
                  }
               }
            }

            // The abort script runs only for the ABORT layer type, and only when the widget has an
            // abort listener.
            if(layerType == LayerType.ABORT && widget.abortListener != null) {
               Packet packet = ScriptRunner.forWidget(widget, -1296506103).withArguments(widget.abortListener, 134218240).build(345887385);
               this.listener.onActorSpawn(packet, (byte)26);
            }

            if(LayerType.CHANGE == layerType && widget.changeListener != null) {
               if(widget.childIndex * 1717905675 >= 0) {
                  Widget3 parentWidget = state.getWidget(-555757562 * widget.id, (byte) 104);
                  // A dynamic child is only notified while its parent's slot still holds this
                  // exact widget. A stale child is skipped through continue.
                  if(parentWidget == null || (parentWidget.children == null || -409809331 * widget.childIndex >= parentWidget.children.length) || parentWidget.children[-1267793714 * widget.childIndex] != widget) {
                     continue;
                  }
               }

               Packet packet = ScriptRunner.forWidget(widget, -929682319).withArguments(widget.changeListener, 134218240).build(-80816767);
               this.listener.onActorSpawn(packet, (byte)100);
            }
         }
      }
   }

   /**
    * This uses the same walk as processWidgetActions: recurse, dispatch to sub-interfaces, then
    * fire abort or change listeners.
    */
   void processWidgetActionsLegacy(Widget3[] widgets, LayerType layerType, InteractionState state) {
      for(int index = 0; index < widgets.length; ++index) {
         Widget3 widget = widgets[index];
         if(widget != null) {
            if(2140737509 * widget.isIf3 == 0) {
               if(widget.children != null) {
                  this.processWidgetTree(widget.children, layerType, state, -1190338922);
               }

               if(widget.childIndex * 1717905675 == -1) {
                  WidgetNodeData node = (WidgetNodeData)ObjectMap.get(state.subInterfaces, -1433340435 * widget.id);
                  if(node != null) {
                     dispatchIndexed(this,  1446542667 * node.id, layerType, state, 740521741);
                  }
               }
            }

            if(layerType == LayerType.ABORT && widget.abortListener != null) {
               Packet packet = ScriptRunner.forWidget(widget, -667419873).withArguments(widget.abortListener, 134218240).build(269688122);
               this.listener.onActorSpawn(packet, (byte)16);
            }

            if(LayerType.CHANGE == layerType && widget.changeListener != null) {
               if(widget.childIndex * 1717905675 >= 0) {
                  Widget3 parentWidget = state.getWidget(-1433340435 * widget.id, (byte)-49);
                  if(parentWidget == null || parentWidget.children == null || 1717905675 * widget.childIndex >= parentWidget.children.length || parentWidget.children[537419534 * widget.childIndex] != widget) {
                     continue;
                  }
               }

               Packet packet = ScriptRunner.forWidget(widget, -453632854).withArguments(widget.changeListener, 134218240).build(-558253373);
               this.listener.onActorSpawn(packet, (byte)63);
            }
         }
      }

   }

   /**
    * The event is posted only when the group table exists and this group slot is filled. An id
    * outside the table throws ArrayIndexOutOfBoundsException.
    */
   public void postWidgetLoaded(int widgetId, InteractionState state) {
      Widget3[][] widgets = state.widgetGroups;
      boolean isWidgetLoaded = widgets != null && widgets[widgetId] != null;

      if(isWidgetLoaded) {
         WidgetLoaded loaded = new WidgetLoaded();
         loaded.setGroupId(widgetId);
         ChatGroup.client.getCallbacks().post(loaded);
      }

   }

   public void applyWidgetUpdates(DrawBuffer buffer, InteractionState state) {
      Packet next;
      Packet event;

      // An event on a dynamic child only runs while the child is still attached to its parent
      for(next = buffer.nextPending(1172828253); null != next; ) {
         event = next;
         // The next event is fetched before this one is checked, because the loop has no update
         // step and the skip below would otherwise retry the same event forever.
         next = buffer.nextPending(1172828253);
         Widget3 _widget = event.getSource(1634456176);
         // A negative child index skips the attachment check, so events on such widgets always
         // run.
         if(1717905675 * _widget.childIndex >= 0) {
            Widget3 _parentWidget = state.getWidget(-308871311 * _widget.parentId, (byte)52);
            // The null and length checks come before the indexed read so that a missing parent, a
            // parent with no children or an index past the end drops the event instead of
            // throwing. An event whose slot now holds a different widget is dropped too.
            if(_parentWidget == null || null == _parentWidget.children || 1717905675 * _widget.childIndex >= _parentWidget.children.length || _parentWidget.children[1717905675 * _widget.childIndex] != _widget) {
               continue;
            }
         }

         RenderQueue.run(event, -2105841574);
      }

      // The three queues drain in a fixed order: pending, then queued, then deferred, and widget
      // updates only after all three are empty.
      for(next = DrawBuffer.nextQueued(buffer, (byte)5); null != next; ) {
         event = next;
         next = DrawBuffer.nextQueued(buffer, (byte)5);
         Widget3 _widget = event.getSource(1378833598);
         if(_widget.childIndex * 1717905675 >= 0) {
            Widget3 _parentWidget = state.getWidget(-308871311 * _widget.parentId, (byte)-112);
            if(_parentWidget == null || _parentWidget.children == null || _widget.childIndex * 1717905675 >= _parentWidget.children.length || _widget != _parentWidget.children[_widget.childIndex * 1717905675]) {
               continue;
            }
         }

         RenderQueue.run(event, -2064459560);
      }

      next = buffer.nextDeferred(255368530);

      while(next != null) {
         event = next;
         next = buffer.nextDeferred(604678652);
         Widget3 _widget = event.getSource(1614291609);
         if(_widget.childIndex * 1717905675 >= 0) {
            Widget3 _parentWidget = state.getWidget(_widget.parentId * -308871311, (byte) -57);
            if(_parentWidget == null || _parentWidget.children == null || 1717905675 * _widget.childIndex >= _parentWidget.children.length || _widget != _parentWidget.children[_widget.childIndex * 1717905675]) {
               continue;
            }
         }

         RenderQueue.run(event, -2104298089);
      }

      // This stays false unless some update's widget has a scaled isIf3 of 12. With none found and
      // mode 1, the listener is told with a null argument after the loop.
      boolean found = false;

      // Every update reaches handleWidgetScript whether or not it sets the flag.
      for(WidgetUpdate update = buffer.nextUpdate(-1996598303); update != null; update = buffer.nextUpdate(-1958142801)) {
         if(12 == 2140737509 * update.widget.isIf3) {
            found = true;
         }

         handleWidgetScript(this, update, state, (short)10748);
      }

      if(!found && ClientConfig.mode * 826155399 == 1) {
         this.listener.onPlayerChange(null, -2081872970);
      }

   }

   /**
    * Nothing changes if the group cannot be loaded. Otherwise every non-null widget restarts its
    * animation at frame 0, cycle 0, and empty slots are skipped.
    */
   void clearGroupWidgets(int groupId, InteractionState state) {
      if(!state.loadGroup(groupId, (byte)-77)) {
         return;
      }
      Widget3[] widgets = state.widgetGroups[groupId];

      for(int index = 0; index < widgets.length; ++index) {
         Widget3 widget = widgets[index];
         if(null != widget) {
            widget.animationFrame = 0;
            widget.animationCycle = 0;
         }
      }

   }

   /**
    * The node is registered under parentId before layout runs. Change listeners fire last, after
    * the component is laid out and its children are destroyed.
    */
   public WidgetNodeData createComponent(int parentId, int componentId, int renderMode, InteractionState state, DrawBuffer buffer) {
      WidgetNodeData node = new WidgetNodeData();
      node.id = -1515515727 * componentId;
      node.modalMode = 1592062885 * renderMode;
      state.subInterfaces.put(node, parentId);
      resetWidgetState(componentId, state, (byte)40);
      Widget3 widget = state.getWidget(parentId, (byte) -41);
      state.revalidate(-1854193195);
      // The top 16 bits of parentId pick the group, so 0x00A40003 lays out group 0xA4, which is
      // 164.
      SpriteDrawer.layoutChildren(state.widgetGroups[parentId >> 16], widget, false, state, buffer, (byte)-76);
      destroyWidgetChildren(this, componentId, state, 776252297);
      runWidgetScript(LayerType.CHANGE, state, -856542161);
      return node;
   }

   /**
    * This drains the pending, queued and deferred events in the same way as applyWidgetUpdates,
    * with the same attachment check.
    */
   public void applyWidgetChanges(DrawBuffer buffer, InteractionState state) {
      Packet next;
      Packet event;

      for(next = buffer.nextPending(1172828253); null != next; ) {
         event = next;
         next = buffer.nextPending(1172828253);
         Widget3 _widget = event.getSource(-1510244101);
         if(-639438854 * _widget.childIndex >= 0) {
            Widget3 _parentWidget = state.getWidget(1364909057 * _widget.parentId, (byte)-8);
            if(_parentWidget == null || null == _parentWidget.children || -1449724482 * _widget.childIndex >= _parentWidget.children.length || _parentWidget.children[1717905675 * _widget.childIndex] != _widget) {
               continue;
            }
         }

         RenderQueue.run(event, -2146690700);
      }

      for(next = DrawBuffer.nextQueued(buffer, (byte)5); null != next; ) {
         event = next;
         next = DrawBuffer.nextQueued(buffer, (byte)5);
         Widget3 _widget = event.getSource(108516523);
         if(_widget.childIndex * -1843856604 >= 0) {
            Widget3 _parentWidget = state.getWidget(742322336 * _widget.parentId, (byte)-19);
            if(_parentWidget == null || _parentWidget.children == null || _widget.childIndex * 1324877796 >= _parentWidget.children.length || _widget != _parentWidget.children[_widget.childIndex * -1659178537]) {
               continue;
            }
         }

         RenderQueue.run(event, -2068296266);
      }

      next = buffer.nextDeferred(-1227144684);

      while(null != next) {
         event = next;
         next = buffer.nextDeferred(1020682610);
         Widget3 _widget = event.getSource(401916248);
         if(_widget.childIndex * 1717905675 >= 0) {
            Widget3 _parentWidget = state.getWidget(_widget.parentId * -308871311, (byte)78);
            if(_parentWidget == null || _parentWidget.children == null || 1717905675 * _widget.childIndex >= _parentWidget.children.length || _widget != _parentWidget.children[_widget.childIndex * 1444069269]) {
               continue;
            }
         }

         RenderQueue.run(event, -2113834655);
      }

      boolean found = false;

      for(WidgetUpdate update = buffer.nextUpdate(-1978684581); update != null; update = buffer.nextUpdate(-2020833921)) {
         if(12 == 2140737509 * update.widget.isIf3) {
            found = true;
         }

         handleWidgetScript(this, update, state, (short)18806);
      }

      if(!found && ClientConfig.mode * 826155399 == 1) {
         this.listener.onPlayerChange(null, -1784744268);
      }

   }

   /**
    * This drains the pending, queued and deferred events in the same order as applyWidgetUpdates.
    */
   public void applyWidgetDeltas(DrawBuffer parBuff, InteractionState state) {
      Packet next;
      Packet event;

      for(next = parBuff.nextPending(1172828253); null != next; ) {
         event = next;
         next = parBuff.nextPending(1172828253);
         Widget3 widget = event.getSource(-26743694);
         if(-428035776 * widget.childIndex >= 0) {
            Widget3 parentWidget = state.getWidget(-996466707 * widget.parentId, (byte)23);
            if(parentWidget == null || null == parentWidget.children || 1717905675 * widget.childIndex >= parentWidget.children.length || parentWidget.children[1717905675 * widget.childIndex] != widget) {
               continue;
            }
         }

         RenderQueue.run(event, -2147287911);
      }

      for(next = DrawBuffer.nextQueued(parBuff, (byte)5); null != next; ) {
         event = next;
         next = DrawBuffer.nextQueued(parBuff, (byte)5);
         Widget3 widget = event.getSource(681473147);
         if(widget.childIndex * 1717905675 >= 0) {
            Widget3 parentWidget = state.getWidget(-308871311 * widget.parentId, (byte)-66);
            if(parentWidget == null || parentWidget.children == null || widget.childIndex * -642996333 >= parentWidget.children.length || widget != parentWidget.children[widget.childIndex * 1717905675]) {
               continue;
            }
         }

         RenderQueue.run(event, -2143269989);
      }

      next = parBuff.nextDeferred(-1300502504);

      while(next != null) {
         event = next;
         next = parBuff.nextDeferred(380340746);
         Widget3 widget = event.getSource(565491297);
         if(widget.childIndex * 1717905675 >= 0) {
            Widget3 parentWidget = state.getWidget(widget.parentId * -1625129175, (byte)-77);
            if(parentWidget == null || parentWidget.children == null || -1170198236 * widget.childIndex >= parentWidget.children.length || widget != parentWidget.children[widget.childIndex * 1717905675]) {
               continue;
            }
         }

         RenderQueue.run(event, -2096935240);
      }

      boolean found = false;

      for(WidgetUpdate update = parBuff.nextUpdate(-2007345047); update != null; update = parBuff.nextUpdate(-1998111562)) {
         if(12 == 477309091 * update.widget.isIf3) {
            found = true;
         }

         handleWidgetScript(this, update, state, (short)14669);
      }

      if(!found && ClientConfig.mode * 826155399 == 1) {
         this.listener.onPlayerChange(null, 709920967);
      }

   }
}
