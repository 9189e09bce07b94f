/*
 * Adapter for AndEngine entity modifier listeners whose start callback does nothing, so subclasses
 * supply only the finished callback.
 */
package com.talralia.baselw.utils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

public abstract class IEntityModifierEndListener implements IEntityModifier.IEntityModifierListener {

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}

    @Override
    public abstract void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem);
}
