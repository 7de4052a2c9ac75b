/*
 * Declares a callback interface for client events (frame start, menus, widgets, varps and varbits,
 * sounds, chat, spawns, items, movement, effects and more), plus two static helpers. The abstract
 * methods take only raw int, String, Packet or Widget3 arguments, so what each position means is
 * fixed by the code that calls them. The static resetState clears an EntityState's selection, and
 * getAnimationId reads a definition's stored animation field through a multiplier.
 */
package unnamed;

public interface ClientEventListener {
  void onFrameStart();

  void onMenuOption(int first, int second, int third, int fourth, String text, String extra, int fifth);

  void onWidgetLoad(int first, int second, int third, int fourth, int fifth);

  void onVarpChange(int first);

  void onVarbitChange(int first);

  void onSoundEffect(int first, int second, int third);

  void onMusicChange(int first);

  void onChatMessage(int first, int second, int third, int fourth, String text, int fifth);

  void onActorSpawn(Packet packet, byte check);

  void onActorDespawn(Packet packet, byte check);

  void onNpcChange(Widget3 widget, short check);

  void onPlayerChange(Widget3 widget, int check);

  void onLogout();

  void onItemSpawn(Widget3 widget);

  void onGroundItemSpawn(Packet packet);

  void onWidgetClick(int first, int second, byte check);

  void onWidgetHide(int first, int second, int third, int fourth);

  void onWidgetShow(int first, int second, int third, int fourth);

  void onItemSwap(Widget3 widget, Widget3 other, short check);

  void onItemRemove(Widget3 widget);

  void onItemAdd(Widget3 widget);

  void onSkillUpdate(int first, int second);

  void onRefresh();

  /**
   * Stores value as the selection and sets startIndex, endIndex and progress to -1, so readers can
   * tell that no range or progress is recorded yet. These fields are written on every call,
   * whatever value is.
   */
  static void resetState(EntityState entity, int value) {
    if (entity == null) {
      entity.refresh(value, value, value);
    }

    entity.selectedId = value;
    entity.startIndex = -1;
    entity.endIndex = -1;
    entity.progress = -1.0F;
  }

  void onDialog(int first, int second, int third, int fourth, String text);

  /**
   * Returns the stored field multiplied by a fixed constant in wrapping 32-bit int arithmetic, so
   * the result is not the raw field value.
   */
  static int getAnimationId(WorldEntityDefinition definition) {
    return 1226305801 * definition.animationId;
  }

  void onScriptCall(int first, int second, int third, int fourth, String text, String extra);

  void onOverlayText(int first, int second, int third, int fourth, String text, String extra);

  void onPaint();

  void onUpdate();

  void onObjectSpawn(Widget3 widget);

  void onReset();

  void onAnimChange(Widget3 widget, int check);

  void onHitSplat(int first, int second);

  void onTargetSet(Packet packet);

  void onTargetClear(Packet packet);

  void onProjectileAdd(Packet packet);

  void onAreaEffect(int first, int second, int third, int fourth);

  void onLootDrop(Packet packet);

  void onLootPick(Packet packet);

  void onSpotAnim(int first, int second);

  void onGraphicChange(int first, int second);

  void onEffectAdd(Widget3 widget);

  void onEffectRemove(Packet packet);

  void onMoveStart(Widget3 widget);

  void onMoveEnd(Widget3 widget);

  void onFaceChange(Widget3 widget);

  void onTextChange(Packet packet);

  void onPairStart(Widget3 widget, Widget3 other);

  void onPairEnd(Widget3 widget, Widget3 other);

  void onPairSwap(Widget3 widget, Widget3 other);

  void onOverlayEnd(Widget3 widget);

  void onWidgetText(int first, int second, int third, int fourth, String text);
}
