/*
 * Declares the client's configuration settings as shared constants; each one is built once, when
 * the interface is first initialized, and then serves as a typed handle. Most entries pass a
 * dotted storage key, two text keys (the second usually ending in Desc), a category, a default
 * value and its class, an optional Range or list of enum values, a display category, an optional
 * link to another parameter, a boolean flag, and zero or more conditions. The links and conditions
 * name earlier constants, which chains settings together: for example, map.show.units rests on
 * observable.topic.selector.units, and the unit tooltip options rest on unit.tooltip.visible. Some
 * keys contain %s placeholders, and several of them have counterparts whose keys match with the
 * placeholder filled in. The last block of entries takes only a key, a default and a class.
 */
package de.seldelia.client.configuration.api;

import static de.seldelia.client.configuration.api.ConfigurationConstants.Category.CONTEXT_MENU;
import static de.seldelia.client.configuration.api.ConfigurationConstants.Category.GENERAL;
import static de.seldelia.client.configuration.api.ConfigurationConstants.Category.MAP;
import static de.seldelia.client.configuration.api.ConfigurationConstants.Category.OBSERVABLE;
import static de.seldelia.client.configuration.api.ConfigurationConstants.Category.SNAILTRAIL;
import static de.seldelia.client.configuration.api.ConfigurationConstants.Category.STANDS;
import static de.seldelia.client.configuration.api.ConfigurationConstants.Category.TOOLBAR_APPERANCE;
import static de.seldelia.client.configuration.api.ConfigurationConstants.Category.UNIT_APPEARANCE;
import static de.seldelia.client.configuration.api.ConfigurationConstants.Category.USER_LIMITATIONS;

import de.seldelia.client.configuration.api.ConfigurationConstants.DisplayCategory;
import de.seldelia.client.configuration.api.parameter.DefaultEnumParameter;
import de.seldelia.client.configuration.api.parameter.DefaultGroupParameter;
import de.seldelia.client.configuration.api.parameter.DefaultNumberParameter;
import de.seldelia.client.configuration.api.parameter.DefaultParameter;
import de.seldelia.client.configuration.api.parameter.DefaultTemporaryParameter;
import de.seldelia.client.configuration.api.parameter.Parameter;
import de.seldelia.client.configuration.api.parameter.Range;
import de.seldelia.client.configuration.api.parameter.condition.BooleanCondition;
import de.seldelia.client.configuration.api.parameter.condition.ObjectCondition;
import de.seldelia.client.configuration.api.parameter.condition.ObjectNotCondition;
import de.seldelia.client.configuration.api.parameter.type.StateModel;

import java.awt.Color;
import java.io.File;

import javax.swing.UIManager;

/**
 * List of all available configuration parameters.
 * Parameters refer only to parameters declared above them, since interface
 * constants are initialized in declaration order.
 */
public interface ConfigurationParameters
{
    /*************************************************************************
     *
     * *** USER PARAMETERS ***
     *
     ************************************************************************/
    Parameter<Long> PARAM_WWT_UNIT_GROUP_ENTRY_ID = new DefaultNumberParameter<>(
            "wwt.unitGroupEntryId",
            "confUnitGroupEntryId",
            "confUnitGroupEntryIdDesc",
            OBSERVABLE,
            -1L,
            Long.class,
            new Range(Long.class, -1L, Long.MAX_VALUE, 1L),
            DisplayCategory.USER,
            null,
            false);


    /*************************************************************************
     *
     * *** TOPIC SELECTOR PARAMETERS ***
     *
     * All parameters which are related to client to server communication start
     * with observable.topic.selector...
     *
     ************************************************************************/

    Parameter<Boolean> PARAM_OBSERVABLE_TOPIC_SELECTOR_UNITS = new DefaultParameter<>(
            "observable.topic.selector.units",
            "confObservableTopicSelectorUnits",
            "confObservableTopicSelectorUnitsDesc",
            OBSERVABLE,
            true,
            Boolean.class,
            DisplayCategory.ADMIN,
            null,
            false);

    /**
     * Defaults to false, whereas the units selector above defaults to true. PARAM_MAP_SHOW_STANDS
     * builds its condition on this flag. Through that entry, the stand tooltip entries, the stand
     * colour groups and the stand blink delay also come to rest on it.
     */
    Parameter<Boolean> PARAM_OBSERVABLE_TOPIC_SELECTOR_STANDS = new DefaultParameter<>(
            "observable.topic.selector.stands",
            "confObservableTopicSelectorStands",
            "confObservableTopicSelectorStandsDesc",
            OBSERVABLE,
            false,
            Boolean.class,
            DisplayCategory.ADMIN,
            null,
            false);

    /**
     * PARAM_MAP_SHOW_NOTIFIES passes a condition on this flag as its second condition, next to one
     * on PARAM_MAP_SHOW_UNITS.
     */
    Parameter<Boolean> PARAM_OBSERVABLE_TOPIC_SELECTOR_NOTIFIES = new DefaultParameter<>(
            "observable.topic.selector.notifies",
            "confObservableTopicSelectorNotifies",
            "confObservableTopicSelectorNotifiesDesc",
            OBSERVABLE,
            false,
            Boolean.class,
            DisplayCategory.ADMIN,
            null,
            false);

    /**
     * The only entry that builds a condition on this flag is PARAM_TOOLBAR_DRIVER_VISIBLE, as its
     * second condition.
     */
    Parameter<Boolean> PARAM_OBSERVABLE_TOPIC_SELECTOR_USE_EVENTS = new DefaultParameter<>(
            "observable.topic.selector.useEvents",
            "confObservableTopicSelectorUseEvents",
            "confObservableTopicSelectorUseEventsDesc",
            OBSERVABLE,
            false,
            Boolean.class,
            DisplayCategory.ADMIN,
            null,
            false);


    /*************************************************************************
     *
     * *** MAP CONTEXT MENU PARAMETERS ***
     *
     *************************************************************************/

    Parameter<Boolean> PARAM_UNIT_CONTEXTMENU_GENERAL = new DefaultParameter<>(
            "unit.contextmenu.general",
            "confUnitContextMenu",
            "confUnitContextMenuDesc",
            CONTEXT_MENU,
            true,
            Boolean.class,
            DisplayCategory.ADMIN,
            null,
            false);

    /**
     * Passes PARAM_UNIT_CONTEXTMENU_GENERAL both in the link slot and as the subject of its
     * condition. The two siblings below and the fix-position entry repeat this shape. Any new
     * context menu entry must be declared below the general switch, because an initializer that
     * names a later field by its simple name does not compile.
     */
    Parameter<Boolean> PARAM_UNIT_CONTEXTMENU_FOLLOW_ME = new DefaultParameter<>(
            "unit.contextmenu.followMe",
            "confUnitContextMenuFollowMe",
            "confUnitContextMenuFollowMeDesc",
            CONTEXT_MENU,
            true,
            Boolean.class,
            DisplayCategory.ADMIN,
            PARAM_UNIT_CONTEXTMENU_GENERAL,
            false,
            new BooleanCondition(PARAM_UNIT_CONTEXTMENU_GENERAL, true));

    /**
     * Each of the fifteen snailTrail entries further down builds its condition on this flag being
     * true. However, those entries leave the link slot null rather than naming this one.
     */
    Parameter<Boolean> PARAM_UNIT_CONTEXTMENU_SNAIL_TRAIL = new DefaultParameter<>(
            "unit.contextmenu.snailTrail",
            "confUnitContextMenuSnailTrail",
            "confUnitContextMenuSnailTrailDesc",
            CONTEXT_MENU,
            true,
            Boolean.class,
            DisplayCategory.ADMIN,
            PARAM_UNIT_CONTEXTMENU_GENERAL,
            false,
            new BooleanCondition(PARAM_UNIT_CONTEXTMENU_GENERAL, true));

    /**
     * Same shape as the follow-me entry: linked to the general context menu switch, conditioned on
     * it being true, and defaulting to true.
     */
    Parameter<Boolean> PARAM_UNIT_CONTEXTMENU_ADD_UNIT_TO_FILTER = new DefaultParameter<>(
            "unit.contextmenu.addUnitToFilter",
            "confUnitContextMenuAddToFilter",
            "confUnitContextMenuAddToFilterDesc",
            CONTEXT_MENU,
            true,
            Boolean.class,
            DisplayCategory.ADMIN,
            PARAM_UNIT_CONTEXTMENU_GENERAL,
            false,
            new BooleanCondition(PARAM_UNIT_CONTEXTMENU_GENERAL, true));

    /**
     * Uses DefaultEnumParameter with a StateModel default and passes null where the mouse-wheel
     * entry passes an array of enum values. No fixed value list is supplied here.
     * PARAM_TOOLBAR_ZERO_SPEED_CONDITION is built the same way.
     */
    Parameter<StateModel> PARAM_UNIT_CONTEXTMENU_FIX_POSITION_CONDITION = new DefaultEnumParameter<>(
            "unit.contextmenu.fixPositionCondition",
            "confFixPositionStateCondition",
            "confFixPositionStateConditionDesc",
            CONTEXT_MENU,
            new StateModel(
                    2050,
                    2051),
            StateModel.class,
            null,
            DisplayCategory.ADMIN,
            PARAM_UNIT_CONTEXTMENU_GENERAL,
            false,
            new BooleanCondition(PARAM_UNIT_CONTEXTMENU_GENERAL, true));

    /*************************************************************************
     *
     * *** MAP VISIBLE ELEMENTS PARAMETERS ***
     *
     ************************************************************************/

    Parameter<Boolean> PARAM_MAP_SHOW_UNITS = new DefaultParameter<>(
            "map.show.units",
            "confShowUnits",
            "confShowUnitsDesc",
            TOOLBAR_APPERANCE,
            true,
            Boolean.class,
            DisplayCategory.ADMIN,
            null,
            false,
            new BooleanCondition(PARAM_OBSERVABLE_TOPIC_SELECTOR_UNITS, true));

    /**
     * Defaults to false and has no link, but it carries a condition on
     * PARAM_OBSERVABLE_TOPIC_SELECTOR_STANDS. The stand tooltip switch, both stand colour groups,
     * the planned-status toggle and the stand blink delay all build their conditions on this
     * entry.
     */
    Parameter<Boolean> PARAM_MAP_SHOW_STANDS = new DefaultParameter<>(
            "map.show.stands",
            "confShowStands",
            "confShowStandsDesc",
            TOOLBAR_APPERANCE,
            false,
            Boolean.class,
            DisplayCategory.ADMIN,
            null,
            false,
            new BooleanCondition(PARAM_OBSERVABLE_TOPIC_SELECTOR_STANDS, true));

    /**
     * Carries two conditions: one on PARAM_MAP_SHOW_UNITS, which it also names as its link, and
     * one on the notifies topic selector. PARAM_MAP_SHOW_NOTIFIES_UNIT_IDS later hangs off this
     * entry, which gives a three-step chain from the units selector down to the unit-ID toggle.
     */
    Parameter<Boolean> PARAM_MAP_SHOW_NOTIFIES = new DefaultParameter<>(
            "map.show.notifies",
            "confShowNotifys",
            "confShowNotifysDesc",
            TOOLBAR_APPERANCE,
            false,
            Boolean.class,
            DisplayCategory.ADMIN,
            PARAM_MAP_SHOW_UNITS,
            false,
            new BooleanCondition(PARAM_MAP_SHOW_UNITS, true),
            new BooleanCondition(PARAM_OBSERVABLE_TOPIC_SELECTOR_NOTIFIES, true));


    /*************************************************************************
     *
     * *** USER LIMITATION PARAMETERS ***
     *
     ************************************************************************/
    Parameter<Boolean> PARAM_USER_CONFIGURATION_ENABLED = new DefaultParameter<>(
            "user.configuration.enabled",
            "confConfigEnabled",
            "confConfigEnabledDesc",
            USER_LIMITATIONS,
            false,
            Boolean.class,
            DisplayCategory.ADMIN,
            null,
            false);

    /**
     * Both this flag and PARAM_USER_CONFIGURATION_ENABLED default to false. This one is linked to
     * that flag and conditioned on it being true, so it sits one step below it.
     */
    Parameter<Boolean> PARAM_USER_EXPERT_CONFIGURATION_ENABLED = new DefaultParameter<>(
            "user.expert.configuration.enabled",
            "confConfigExpertEnabled",
            "confConfigExpertEnabledDesc",
            USER_LIMITATIONS,
            false,
            Boolean.class,
            DisplayCategory.ADMIN,
            PARAM_USER_CONFIGURATION_ENABLED,
            false,
            new BooleanCondition(PARAM_USER_CONFIGURATION_ENABLED, true));


    /*************************************************************************
     *
     * *** DEBUG PARAMETERS ***
     *
     ************************************************************************/
    Parameter<Boolean> PARAM_PROPERTIES_ENCRYPTION = new DefaultParameter<>(
            "debug.properties.encryption",
            "confDebugEncryption",
            "confDebugEncryptionDesc",
            USER_LIMITATIONS,
            true,
            Boolean.class,
            DisplayCategory.ADMIN,
            null,
            false);


    /*************************************************************************
     *
     * *** GENERAL PARAMETERS ***
     *
     ************************************************************************/
    Parameter<ConfigurationConstants.MouseWheelAction> PARAM_MOUSE_WHEEL_ACTION = new DefaultEnumParameter<>(
            "mouse.wheel.action",
            "confMouseWheelFunction",
            "confMouseWheelFunctionDesc",
            GENERAL,
            ConfigurationConstants.MouseWheelAction.ZOOM,
            ConfigurationConstants.MouseWheelAction.class,
            ConfigurationConstants.MouseWheelAction.values(),
            DisplayCategory.USER,
            null,
            false);

    /**
     * Its ObjectCondition compares PARAM_MOUSE_WHEEL_ACTION with ZOOM. ZOOM is also that
     * parameter's default, so on default values the two match. The highlight colour and stroke
     * width below hang off this flag, forming a chain from the wheel action to the enabled flag to
     * the styling.
     */
    Parameter<Boolean> PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_ENABLED = new DefaultParameter<>(
            "mouse.wheel.zoom.highlight.enabled",
            "confMouseWheelZoomHighlightEnabled",
            "confMouseWheelZoomHighlightEnabledDesc",
            GENERAL,
            true,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_MOUSE_WHEEL_ACTION,
            false,
            new ObjectCondition(PARAM_MOUSE_WHEEL_ACTION, ConfigurationConstants.MouseWheelAction.ZOOM));

    /**
     * Defaults to Color.BLUE. It is linked to the highlight-enabled flag and conditioned on it
     * being true, not on the wheel action directly.
     */
    Parameter<Color> PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_COLOR = new DefaultParameter<>(
            "mouse.wheel.zoom.highlight.color",
            "confMouseWheelZoomHighlightColor",
            "confMouseWheelZoomHighlightColorDesc",
            GENERAL,
            Color.BLUE,
            Color.class,
            DisplayCategory.USER,
            PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_ENABLED,
            false,
            new BooleanCondition(PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_ENABLED, true));

    /**
     * The Range runs from 1 to 100 in steps of 1, and the default of 3 lies inside it. Like the
     * colour entry, it is tied to the highlight-enabled flag.
     */
    Parameter<Integer> PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_STROKE_WIDTH = new DefaultNumberParameter<>(
            "mouse.wheel.zoom.highlight.strokeWidth",
            "confMouseWheelZoomHighlightStrokeWidth",
            "confMouseWheelZoomHighlightStrokeWidthDesc",
            GENERAL,
            3,
            Integer.class,
            new Range(Integer.class, 1, 100, 1),
            DisplayCategory.USER,
            PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_ENABLED,
            false,
            new BooleanCondition(PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_ENABLED, true));

    /**
     * A stand-alone admin flag, defaulting to false, with no link and no conditions.
     */
    Parameter<Boolean> PARAM_TOOLBAR_SHOW_SERVER_TIME = new DefaultParameter<>(
            "toolbar.showServerTime",
            "confToolbarShowServerTime",
            "confToolbarShowServerTimeDesc",
            GENERAL,
            false,
            Boolean.class,
            DisplayCategory.ADMIN,
            null,
            false);

    /**
     * The default is null, so code that reads this setting without a stored value gets no File and
     * must cope with null. It is the only entry here with DisplayCategory.MINIMUM.
     */
    Parameter<File> PARAM_SYMBOL_FILE = new DefaultParameter<>(
            "symbol.file",
            "confSymbolFile",
            "confSymbolFileDesc",
            MAP,
            null,
            File.class,
            DisplayCategory.MINIMUM,
            null,
            false);


    /*************************************************************************
     *
     * *** UNIT TOOLTIP PARAMETERS ***
     *
     ************************************************************************/

    Parameter<Boolean> PARAM_UNIT_TOOLTIP_VISIBLE = new DefaultParameter<>(
            "unit.tooltip.visible",
            "confUnitTooltipEnable",
            "confUnitTooltipEnableDesc",
            UNIT_APPEARANCE,
            false,
            Boolean.class,
            DisplayCategory.ADMIN,
            null,
            false,
            new BooleanCondition(PARAM_MAP_SHOW_UNITS, true));

    /**
     * UIManager.getColor runs once, while the interface is initialized. The default therefore
     * holds whatever the look and feel installed at that moment returns for ToolTip.foreground,
     * and it is null if that key is absent. A later change of look and feel does not update it.
     */
    Parameter<Color> PARAM_UNIT_TOOLTIP_TEXT_COLOR = new DefaultParameter<>(
            "unit.tooltip.text.color",
            "confTooltipTextColor",
            "confTooltipTextColorDesc",
            UNIT_APPEARANCE,
            UIManager.getColor("ToolTip.foreground"),
            Color.class,
            DisplayCategory.USER,
            PARAM_UNIT_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_UNIT_TOOLTIP_VISIBLE, true));

    /**
     * The Range runs from 1 to 72 in steps of 1, with a default of 12.
     * PARAM_STAND_TOOLTIP_TEXT_SIZE uses the same Range, default and text keys.
     */
    Parameter<Integer> PARAM_UNIT_TOOLTIP_TEXT_SIZE = new DefaultNumberParameter<>(
            "unit.tooltip.text.size",
            "confTooltipTextSize",
            "confTooltipTextSizeDesc",
            UNIT_APPEARANCE,
            12,
            Integer.class,
            new Range(Integer.class, 1, 72, 1),
            DisplayCategory.USER,
            PARAM_UNIT_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_UNIT_TOOLTIP_VISIBLE, true));

    /**
     * The default comes from the ToolTip.background key, read once at interface initialization
     * like the text colour above.
     */
    Parameter<Color> PARAM_UNIT_TOOLTIP_BACKGROUND_COLOR = new DefaultParameter<>(
            "unit.tooltip.bg.color",
            "confTooltipBgColor",
            "confTooltipBgColorDesc",
            UNIT_APPEARANCE,
            UIManager.getColor("ToolTip.background"),
            Color.class,
            DisplayCategory.USER,
            PARAM_UNIT_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_UNIT_TOOLTIP_VISIBLE, true));

    /**
     * The default reads the same ToolTip.foreground key as the text colour, so the outline and the
     * text start with the same colour unless one is changed.
     */
    Parameter<Color> PARAM_UNIT_TOOLTIP_BACKGROUND_STROKE_COLOR = new DefaultParameter<>(
            "unit.tooltip.bg.stroke.color",
            "confTooltipStrokeColor",
            "confTooltipStrokeColorDesc",
            UNIT_APPEARANCE,
            UIManager.getColor("ToolTip.foreground"),
            Color.class,
            DisplayCategory.USER,
            PARAM_UNIT_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_UNIT_TOOLTIP_VISIBLE, true));

    /**
     * The second argument is a bare label key, and the third joins three keys with spaces:
     * confTooltipShow, that label, and confTooltipShowOnTooltip. Every unit and stand tooltip
     * toggle below follows this three-part form.
     */
    Parameter<Boolean> PARAM_UNIT_TOOLTIP_SHOW_UNIT_TYPE = new DefaultParameter<>(
            "unit.tooltip.unitType",
            "lbTypeName_Text",
            "confTooltipShow lbTypeName_Text confTooltipShowOnTooltip",
            UNIT_APPEARANCE,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_UNIT_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_UNIT_TOOLTIP_VISIBLE, true));

    /**
     * PARAM_TOOLBAR_AREA_VISIBLE reuses the label key lbArea_Text, so both settings share that
     * text.
     */
    Parameter<Boolean> PARAM_UNIT_TOOLTIP_SHOW_AREA = new DefaultParameter<>(
            "unit.tooltip.area",
            "lbArea_Text",
            "confTooltipShow lbArea_Text confTooltipShowOnTooltip",
            UNIT_APPEARANCE,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_UNIT_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_UNIT_TOOLTIP_VISIBLE, true));

    /**
     * PARAM_TOOLBAR_GPS_VISIBLE shares the label key lbGPSPosition_Text with this entry.
     */
    Parameter<Boolean> PARAM_UNIT_TOOLTIP_SHOW_GPS_POSITION = new DefaultParameter<>(
            "unit.tooltip.gps",
            "lbGPSPosition_Text",
            "confTooltipShow lbGPSPosition_Text confTooltipShowOnTooltip",
            UNIT_APPEARANCE,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_UNIT_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_UNIT_TOOLTIP_VISIBLE, true));

    /**
     * PARAM_TOOLBAR_SPEED_VISIBLE shares the label key lbSpeed_Text with this entry. That toolbar
     * entry, not this one, carries the mph and zero-speed options.
     */
    Parameter<Boolean> PARAM_UNIT_TOOLTIP_SHOW_SPEED = new DefaultParameter<>(
            "unit.tooltip.speed",
            "lbSpeed_Text",
            "confTooltipShow lbSpeed_Text confTooltipShowOnTooltip",
            UNIT_APPEARANCE,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_UNIT_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_UNIT_TOOLTIP_VISIBLE, true));

    /**
     * PARAM_TOOLBAR_COURSE_VISIBLE shares the label key lbCourse_Text with this entry.
     */
    Parameter<Boolean> PARAM_UNIT_TOOLTIP_SHOW_COURSE = new DefaultParameter<>(
            "unit.tooltip.course",
            "lbCourse_Text",
            "confTooltipShow lbCourse_Text confTooltipShowOnTooltip",
            UNIT_APPEARANCE,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_UNIT_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_UNIT_TOOLTIP_VISIBLE, true));

    /**
     * This is the last unit tooltip toggle. lbKeepalive_Text is also used by
     * PARAM_TOOLBAR_KEEPALIVE_VISIBLE.
     */
    Parameter<Boolean> PARAM_UNIT_TOOLTIP_SHOW_KEEPALIVE = new DefaultParameter<>(
            "unit.tooltip.keepalive",
            "lbKeepalive_Text",
            "confTooltipShow lbKeepalive_Text confTooltipShowOnTooltip",
            UNIT_APPEARANCE,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_UNIT_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_UNIT_TOOLTIP_VISIBLE, true));


    /*************************************************************************
     *
     * *** STAND TOOLTIP PARAMETERS ***
     *
     ************************************************************************/

    Parameter<Boolean> PARAM_STAND_TOOLTIP_VISIBLE = new DefaultParameter<>(
            "stand.tooltip.visible",
            "confStandTooltipEnable",
            "confStandTooltipEnableDesc",
            STANDS,
            false,
            Boolean.class,
            DisplayCategory.ADMIN,
            null,
            false,
            new BooleanCondition(PARAM_MAP_SHOW_STANDS, true));

    /**
     * Mirrors the unit tooltip text colour, with the same text keys and UIManager default. Only
     * the storage key prefix, stand instead of unit, and the link to PARAM_STAND_TOOLTIP_VISIBLE
     * differ.
     */
    Parameter<Color> PARAM_STAND_TOOLTIP_TEXT_COLOR = new DefaultParameter<>(
            "stand.tooltip.text.color",
            "confTooltipTextColor",
            "confTooltipTextColorDesc",
            STANDS,
            UIManager.getColor("ToolTip.foreground"),
            Color.class,
            DisplayCategory.USER,
            PARAM_STAND_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_STAND_TOOLTIP_VISIBLE, true));

    /**
     * Same Range from 1 to 72 and default of 12 as the unit tooltip text size.
     */
    Parameter<Integer> PARAM_STAND_TOOLTIP_TEXT_SIZE = new DefaultNumberParameter<>(
            "stand.tooltip.text.size",
            "confTooltipTextSize",
            "confTooltipTextSizeDesc",
            STANDS,
            12,
            Integer.class,
            new Range(Integer.class, 1, 72, 1),
            DisplayCategory.USER,
            PARAM_STAND_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_STAND_TOOLTIP_VISIBLE, true));

    /**
     * Same default source, ToolTip.background, as the unit tooltip background. It is read once at
     * interface initialization.
     */
    Parameter<Color> PARAM_STAND_TOOLTIP_BACKGROUND_COLOR = new DefaultParameter<>(
            "stand.tooltip.bg.color",
            "confTooltipBgColor",
            "confTooltipBgColorDesc",
            STANDS,
            UIManager.getColor("ToolTip.background"),
            Color.class,
            DisplayCategory.USER,
            PARAM_STAND_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_STAND_TOOLTIP_VISIBLE, true));

    /**
     * Like its unit counterpart, the default here reads ToolTip.foreground, so the outline matches
     * the stand tooltip text colour at start.
     */
    Parameter<Color> PARAM_STAND_TOOLTIP_BACKGROUND_STROKE_COLOR = new DefaultParameter<>(
            "stand.tooltip.bg.stroke.color",
            "confTooltipStrokeColor",
            "confTooltipStrokeColorDesc",
            STANDS,
            UIManager.getColor("ToolTip.foreground"),
            Color.class,
            DisplayCategory.USER,
            PARAM_STAND_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_STAND_TOOLTIP_VISIBLE, true));

    /**
     * This is the first of the stand-specific tooltip toggles. Each one defaults to false and is
     * linked to PARAM_STAND_TOOLTIP_VISIBLE.
     */
    Parameter<Boolean> PARAM_STAND_TOOLTIP_SHOW_STAND_NAME = new DefaultParameter<>(
            "stand.tooltip.standName",
            "lbStandName_Text",
            "confTooltipShow lbStandName_Text confTooltipShowOnTooltip",
            STANDS,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_STAND_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_STAND_TOOLTIP_VISIBLE, true));

    /**
     * lbAllocationState_Text also serves as the label of the allocation-status colour group
     * further down.
     */
    Parameter<Boolean> PARAM_STAND_TOOLTIP_SHOW_ALLOCATION_STATUS = new DefaultParameter<>(
            "stand.tooltip.status.allocation",
            "lbAllocationState_Text",
            "confTooltipShow lbAllocationState_Text confTooltipShowOnTooltip",
            STANDS,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_STAND_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_STAND_TOOLTIP_VISIBLE, true));

    /**
     * Follows the same three-part description form as the other tooltip toggles, built around
     * lbRegistration_Text.
     */
    Parameter<Boolean> PARAM_STAND_TOOLTIP_SHOW_REGISTRATION_NUMBER = new DefaultParameter<>(
            "stand.tooltip.regNo",
            "lbRegistration_Text",
            "confTooltipShow lbRegistration_Text confTooltipShowOnTooltip",
            STANDS,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_STAND_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_STAND_TOOLTIP_VISIBLE, true));

    /**
     * Built around the label key lbCategory_Text, with a default of false.
     */
    Parameter<Boolean> PARAM_STAND_TOOLTIP_SHOW_CATEGORY = new DefaultParameter<>(
            "stand.tooltip.category",
            "lbCategory_Text",
            "confTooltipShow lbCategory_Text confTooltipShowOnTooltip",
            STANDS,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_STAND_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_STAND_TOOLTIP_VISIBLE, true));

    /**
     * Built around the label key lbAircraftModelType_Text, with a default of false.
     */
    Parameter<Boolean> PARAM_STAND_TOOLTIP_SHOW_AIRCRAFT_MODEL_TYPE = new DefaultParameter<>(
            "stand.tooltip.aircraftModelType",
            "lbAircraftModelType_Text",
            "confTooltipShow lbAircraftModelType_Text confTooltipShowOnTooltip",
            STANDS,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_STAND_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_STAND_TOOLTIP_VISIBLE, true));

    /**
     * The second argument holds two space-separated label keys, lbInbound_Text followed by
     * lbInboundFlightNo_Text, and the description repeats both between the fixed keys. A label
     * slot can therefore carry more than one key.
     */
    Parameter<Boolean> PARAM_STAND_TOOLTIP_SHOW_INBOUND_FLIGHT_NUMBER = new DefaultParameter<>(
            "stand.tooltip.inbound.flightNo",
            "lbInbound_Text lbInboundFlightNo_Text",
            "confTooltipShow lbInbound_Text lbInboundFlightNo_Text confTooltipShowOnTooltip",
            STANDS,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_STAND_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_STAND_TOOLTIP_VISIBLE, true));

    /**
     * Shares lbFlightType_Text with the outbound flight-type entry. Only the leading
     * lbInbound_Text or lbOutbound_Text tells the two labels apart.
     */
    Parameter<Boolean> PARAM_STAND_TOOLTIP_SHOW_INBOUND_FLIGHT_TYPE = new DefaultParameter<>(
            "stand.tooltip.inbound.flightType",
            "lbInbound_Text lbFlightType_Text",
            "confTooltipShow lbInbound_Text lbFlightType_Text confTooltipShowOnTooltip",
            STANDS,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_STAND_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_STAND_TOOLTIP_VISIBLE, true));

    /**
     * Unlike the inbound flight number and type entries, this one carries a single label key, with
     * no leading lbInbound_Text.
     */
    Parameter<Boolean> PARAM_STAND_TOOLTIP_SHOW_INBOUND_ORIGIN = new DefaultParameter<>(
            "stand.tooltip.inbound.origin",
            "lbOrigin_Text",
            "confTooltipShow lbOrigin_Text confTooltipShowOnTooltip",
            STANDS,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_STAND_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_STAND_TOOLTIP_VISIBLE, true));

    /**
     * Built around the label key lbSTA_Text, and linked to and conditioned on the stand tooltip
     * switch.
     */
    Parameter<Boolean> PARAM_STAND_TOOLTIP_SHOW_INBOUND_STA = new DefaultParameter<>(
            "stand.tooltip.inbound.sta",
            "lbSTA_Text",
            "confTooltipShow lbSTA_Text confTooltipShowOnTooltip",
            STANDS,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_STAND_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_STAND_TOOLTIP_VISIBLE, true));

    /**
     * Built around the label key lbETA_Text, with the same link and condition as its inbound
     * siblings.
     */
    Parameter<Boolean> PARAM_STAND_TOOLTIP_SHOW_INBOUND_ETA = new DefaultParameter<>(
            "stand.tooltip.inbound.eta",
            "lbETA_Text",
            "confTooltipShow lbETA_Text confTooltipShowOnTooltip",
            STANDS,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_STAND_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_STAND_TOOLTIP_VISIBLE, true));

    /**
     * Built around the label key lbONB_Text. This is the last of the inbound stand tooltip
     * toggles.
     */
    Parameter<Boolean> PARAM_STAND_TOOLTIP_SHOW_INBOUND_ONBL = new DefaultParameter<>(
            "stand.tooltip.inbound.onbl",
            "lbONB_Text",
            "confTooltipShow lbONB_Text confTooltipShowOnTooltip",
            STANDS,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_STAND_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_STAND_TOOLTIP_VISIBLE, true));

    /**
     * The outbound counterpart of the inbound flight number: it pairs lbOutbound_Text with
     * lbOutboundFlightNo_Text in the label slot.
     */
    Parameter<Boolean> PARAM_STAND_TOOLTIP_SHOW_OUTBOUND_FLIGHT_NUMBER = new DefaultParameter<>(
            "stand.tooltip.outbound.flightNo",
            "lbOutbound_Text lbOutboundFlightNo_Text",
            "confTooltipShow lbOutbound_Text lbOutboundFlightNo_Text confTooltipShowOnTooltip",
            STANDS,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_STAND_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_STAND_TOOLTIP_VISIBLE, true));

    /**
     * Pairs lbOutbound_Text with the lbFlightType_Text key that the inbound flight-type entry also
     * uses.
     */
    Parameter<Boolean> PARAM_STAND_TOOLTIP_SHOW_OUTBOUND_FLIGHT_TYPE = new DefaultParameter<>(
            "stand.tooltip.outbound.flightType",
            "lbOutbound_Text lbFlightType_Text",
            "confTooltipShow lbOutbound_Text lbFlightType_Text confTooltipShowOnTooltip",
            STANDS,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_STAND_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_STAND_TOOLTIP_VISIBLE, true));

    /**
     * A single-key label, lbDestination_Text, matching the inbound origin entry's form.
     */
    Parameter<Boolean> PARAM_STAND_TOOLTIP_SHOW_OUTBOUND_DESTINATION = new DefaultParameter<>(
            "stand.tooltip.outbound.destination",
            "lbDestination_Text",
            "confTooltipShow lbDestination_Text confTooltipShowOnTooltip",
            STANDS,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_STAND_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_STAND_TOOLTIP_VISIBLE, true));

    /**
     * Built around the label key lbSTD_Text, with a default of false.
     */
    Parameter<Boolean> PARAM_STAND_TOOLTIP_SHOW_OUTBOUND_STD = new DefaultParameter<>(
            "stand.tooltip.outbound.std",
            "lbSTD_Text",
            "confTooltipShow lbSTD_Text confTooltipShowOnTooltip",
            STANDS,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_STAND_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_STAND_TOOLTIP_VISIBLE, true));

    /**
     * Built around the label key lbETD_Text, with a default of false.
     */
    Parameter<Boolean> PARAM_STAND_TOOLTIP_SHOW_OUTBOUND_ETD = new DefaultParameter<>(
            "stand.tooltip.outbound.etd",
            "lbETD_Text",
            "confTooltipShow lbETD_Text confTooltipShowOnTooltip",
            STANDS,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_STAND_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_STAND_TOOLTIP_VISIBLE, true));

    /**
     * Built around the label key lbOFB_Text. This is the last stand tooltip toggle.
     */
    Parameter<Boolean> PARAM_STAND_TOOLTIP_SHOW_OUTBOUND_OFBL = new DefaultParameter<>(
            "stand.tooltip.outbound.ofbl",
            "lbOFB_Text",
            "confTooltipShow lbOFB_Text confTooltipShowOnTooltip",
            STANDS,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_STAND_TOOLTIP_VISIBLE,
            false,
            new BooleanCondition(PARAM_STAND_TOOLTIP_VISIBLE, true));


    /*************************************************************************
     *
     * *** SNAIL TRAIL PARAMETERS ***
     *
     ************************************************************************/

    /**
     * How many snail trail segments will be shown in map
     */
    Parameter<Integer> PARAM_SNAILTRAIL_SEGMENTS_MAXIMUM = new DefaultNumberParameter<>(
            "snailTrail.segments.max",
            "confSnailTrailSegmentsMaximum",
            "confSnailTrailSegmentsMaximumDesc",
            SNAILTRAIL,
            50,
            Integer.class,
            new Range(Integer.class, 1, 2000, 1),
            DisplayCategory.USER,
            null,
            false,
            new BooleanCondition(PARAM_UNIT_CONTEXTMENU_SNAIL_TRAIL, true));

    /**
     * The default RGB is (19, 131, 131), the same values PARAM_SNAILTRAIL_CIRCLE_STROKE_COLOR
     * uses. Each is a separate Color instance.
     */
    Parameter<Color> PARAM_SNAILTRAIL_LINE_COLOR = new DefaultParameter<>(
            "snailTrail.line.color",
            "confSnailTrailLineColor",
            "confSnailTrailLineColorDesc",
            SNAILTRAIL,
            new Color(19, 131, 131),
            Color.class,
            DisplayCategory.USER,
            null,
            false,
            new BooleanCondition(PARAM_UNIT_CONTEXTMENU_SNAIL_TRAIL, true));

    /**
     * The Range runs from 1 to 100 in steps of 1, with a default of 4. The circle radius below has
     * the same Range and default.
     */
    Parameter<Integer> PARAM_SNAILTRAIL_LINE_STROKE_WIDTH = new DefaultNumberParameter<>(
            "snailTrail.line.stroke.width",
            "confSnailTrailLineStrokeWidth",
            "confSnailTrailLineStrokeWidthDesc",
            SNAILTRAIL,
            4,
            Integer.class,
            new Range(Integer.class, 1, 100, 1),
            DisplayCategory.USER,
            null,
            false,
            new BooleanCondition(PARAM_UNIT_CONTEXTMENU_SNAIL_TRAIL, true));

    /**
     * The default RGB (7, 167, 165) is close to, but not the same as, the (19, 131, 131) used for
     * the line and the circle stroke.
     */
    Parameter<Color> PARAM_SNAILTRAIL_CIRCLE_FILL_COLOR = new DefaultParameter<>(
            "snailTrail.circle.fill.color",
            "confSnailTrailCircleFillColor",
            "confSnailTrailCircleFillColorDesc",
            SNAILTRAIL,
            new Color(7, 167, 165),
            Color.class,
            DisplayCategory.USER,
            null,
            false,
            new BooleanCondition(PARAM_UNIT_CONTEXTMENU_SNAIL_TRAIL, true));

    /**
     * Repeats the line colour's RGB (19, 131, 131), so on defaults the circle outline and the
     * trail line match.
     */
    Parameter<Color> PARAM_SNAILTRAIL_CIRCLE_STROKE_COLOR = new DefaultParameter<>(
            "snailTrail.circle.stroke.color",
            "confSnailTrailCircleStrokeColor",
            "confSnailTrailCircleStrokeColorDesc",
            SNAILTRAIL,
            new Color(19, 131, 131),
            Color.class,
            DisplayCategory.USER,
            null,
            false,
            new BooleanCondition(PARAM_UNIT_CONTEXTMENU_SNAIL_TRAIL, true));

    /**
     * The Range runs from 1 to 100 in steps of 1, with a default of 2. The rectangle stroke width
     * uses the same Range and default.
     */
    Parameter<Integer> PARAM_SNAILTRAIL_CIRCLE_STROKE_WIDTH = new DefaultNumberParameter<>(
            "snailTrail.circle.stroke.width",
            "confSnailTrailCircleStrokeWidth",
            "confSnailTrailCircleStrokeWidthDesc",
            SNAILTRAIL,
            2,
            Integer.class,
            new Range(Integer.class, 1, 100, 1),
            DisplayCategory.USER,
            null,
            false,
            new BooleanCondition(PARAM_UNIT_CONTEXTMENU_SNAIL_TRAIL, true));

    /**
     * The Range runs from 1 to 100 in steps of 1, with a default of 4. It is conditioned on the
     * context menu snail trail switch like every snail trail entry.
     */
    Parameter<Integer> PARAM_SNAILTRAIL_CIRCLE_RADIUS = new DefaultNumberParameter<>(
            "snailTrail.circle.radius",
            "confSnailTrailCircleRadius",
            "confSnailTrailCircleRadiusDesc",
            SNAILTRAIL,
            4,
            Integer.class,
            new Range(Integer.class, 1, 100, 1),
            DisplayCategory.USER,
            null,
            false,
            new BooleanCondition(PARAM_UNIT_CONTEXTMENU_SNAIL_TRAIL, true));

    /**
     * The default is RGB (128, 128, 128), an even mid-grey.
     */
    Parameter<Color> PARAM_SNAILTRAIL_RECT_FILL_COLOR = new DefaultParameter<>(
            "snailTrail.rect.fill.color",
            "confSnailTrailRectFillColor",
            "confSnailTrailRectFillColorDesc",
            SNAILTRAIL,
            new Color(128, 128, 128),
            Color.class,
            DisplayCategory.USER,
            null,
            false,
            new BooleanCondition(PARAM_UNIT_CONTEXTMENU_SNAIL_TRAIL, true));

    /**
     * Uses the shared Color.BLACK constant as its default instead of building a new Color.
     */
    Parameter<Color> PARAM_SNAILTRAIL_RECT_STROKE_COLOR = new DefaultParameter<>(
            "snailTrail.rect.stroke.color",
            "confSnailTrailRectStrokeColor",
            "confSnailTrailRectStrokeColorDesc",
            SNAILTRAIL,
            Color.BLACK,
            Color.class,
            DisplayCategory.USER,
            null,
            false,
            new BooleanCondition(PARAM_UNIT_CONTEXTMENU_SNAIL_TRAIL, true));

    /**
     * The Range runs from 1 to 100 in steps of 1, with a default of 2, the same as the circle
     * stroke width.
     */
    Parameter<Integer> PARAM_SNAILTRAIL_RECT_STROKE_WIDTH = new DefaultNumberParameter<>(
            "snailTrail.rect.stroke.width",
            "confSnailTrailRectStrokeWidth",
            "confSnailTrailRectStrokeWidthDesc",
            SNAILTRAIL,
            2,
            Integer.class,
            new Range(Integer.class, 1, 100, 1),
            DisplayCategory.USER,
            null,
            false,
            new BooleanCondition(PARAM_UNIT_CONTEXTMENU_SNAIL_TRAIL, true));

    /**
     * The Range runs from 1 to 72 in steps of 1, like the tooltip text sizes, but the default here
     * is 13 rather than 12.
     */
    Parameter<Integer> PARAM_SNAILTRAIL_TEXT_FONT_SIZE = new DefaultNumberParameter<>(
            "snailTrail.text.fontSize",
            "confSnailTrailTextFontSize",
            "confSnailTrailTextFontSizeDesc",
            SNAILTRAIL,
            13,
            Integer.class,
            new Range(Integer.class, 1, 72, 1),
            DisplayCategory.USER,
            null,
            false,
            new BooleanCondition(PARAM_UNIT_CONTEXTMENU_SNAIL_TRAIL, true));

    /**
     * This is the first of the EXPERT-category snail trail entries. It defaults to true.
     */
    Parameter<Boolean> PARAM_SNAILTRAIL_TOOLTIP_SPEED_VISIBLE = new DefaultParameter<>(
            "snailtrail.tooltip.speed.visible",
            "confSnailTrailSpeed",
            "confSnailTrailSpeedDesc",
            SNAILTRAIL,
            true,
            Boolean.class,
            DisplayCategory.EXPERT,
            null,
            false,
            new BooleanCondition(PARAM_UNIT_CONTEXTMENU_SNAIL_TRAIL, true));

    /**
     * Also in the EXPERT category, but defaults to false, unlike the speed toggle above.
     */
    Parameter<Boolean> PARAM_SNAILTRAIL_TOOLTIP_DRIVER_VISIBLE = new DefaultParameter<>(
            "snailtrail.tooltip.driver.visible",
            "confSnailTrailDriver",
            "confSnailTrailDriverDesc",
            SNAILTRAIL,
            false,
            Boolean.class,
            DisplayCategory.EXPERT,
            null,
            false,
            new BooleanCondition(PARAM_UNIT_CONTEXTMENU_SNAIL_TRAIL, true));

    /**
     * A Float parameter whose Range runs from 0.1 to 10 in steps of 0.1, with a default of 2. It
     * is the only Float-typed entry here.
     */
    Parameter<Float> PARAM_SNAILTRAIL_HIGHLIGHT_FACTOR = new DefaultNumberParameter<>(
            "snailTrail.highlight.stroke.factor",
            "confSnailTrailHighlightFactor",
            "confSnailTrailHighlightFactorDesc",
            SNAILTRAIL,
            2f,
            Float.class,
            new Range(Float.class, 0.1f, 10f, 0.1f),
            DisplayCategory.EXPERT,
            null,
            false,
            new BooleanCondition(PARAM_UNIT_CONTEXTMENU_SNAIL_TRAIL, true));

    /**
     * The last snail trail entry: an EXPERT flag that defaults to true and carries the same snail
     * trail condition as the rest.
     */
    Parameter<Boolean> PARAM_SNAILTRAIL_COLOR_ATTACH_FOR_GROUPS = new DefaultParameter<>(
            "snailTrail.highlight.color.attach.groups",
            "confSnailTrailColorAttachForGroups",
            "confSnailTrailColorAttachForGroupsDesc",
            SNAILTRAIL,
            true,
            Boolean.class,
            DisplayCategory.EXPERT,
            null,
            false,
            new BooleanCondition(PARAM_UNIT_CONTEXTMENU_SNAIL_TRAIL, true));


    /*************************************************************************
     *
     * *** ALERT SIGNS PARAMETERS ***
     *
     ************************************************************************/
    Parameter PARAM_GROUP_ALERT_SIGNS = new DefaultGroupParameter(
            "unit.alertsigns",
            "confAlertSigns",
            "confAlertSignsDesc",
            UNIT_APPEARANCE,
            DisplayCategory.USER,
            null,
            new BooleanCondition(PARAM_MAP_SHOW_UNITS, true));

    /**
     * Linked to PARAM_GROUP_ALERT_SIGNS and carries no conditions of its own. Any condition
     * reaching it would have to come through the group, which is conditioned on
     * PARAM_MAP_SHOW_UNITS.
     */
    Parameter<Boolean> PARAM_UNIT_ALERT_SIGN_ON_OFF_SWITCH_VISIBLE = new DefaultParameter<>(
            "unit.alertsign.onOffSwitch.visible",
            "confMenuBarShowUnitAlertCircleSwitch",
            "confMenuBarShowUnitAlertCircleSwitchDesc",
            UNIT_APPEARANCE,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_GROUP_ALERT_SIGNS,
            false);

    /**
     * Defaults to true and sits under the same alert sign group as the on/off switch above.
     */
    Parameter<Boolean> PARAM_UNIT_ALERT_SIGN_CLEAR_ON_CLICK = new DefaultParameter<>(
            "unit.alertsigns.clearOnClick",
            "confAlertClearOnClick",
            "confAlertClearOnClickDesc",
            UNIT_APPEARANCE,
            true,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_GROUP_ALERT_SIGNS,
            false);

    /**
     * The key contains a %s, and each numbered message id below matches it with the placeholder
     * filled in; for example, 1 gives unit.alertsign.1.messageId. The Range starts at 0, and the
     * default of 0 sits on that lower bound. This entry has no link.
     */
    Parameter<Long> PARAM_PATTERN_UNIT_ALERT_SIGN_MESSAGE_ID = new DefaultNumberParameter<>(
            "unit.alertsign.%s.messageId",
            "confAlertMsgID",
            "confAlertMsgIDDesc",
            UNIT_APPEARANCE,
            0L,
            Long.class,
            new Range(Long.class, 0L, Long.MAX_VALUE, 1L),
            DisplayCategory.USER,
            null,
            false);

    /**
     * Its ObjectNotCondition is built from the pattern message id and 0L. 0L is the message id's
     * default and the bottom of its Range. The default colour here is WHITE, whereas the numbered
     * signs default to RED, BLUE and YELLOW.
     */
    Parameter<Color> PARAM_PATTERN_UNIT_ALERT_SIGN_COLOR = new DefaultParameter<>(
            "unit.alertsign.%s.color",
            "confAlertColor",
            "confAlertColorDesc",
            UNIT_APPEARANCE,
            Color.WHITE,
            Color.class,
            DisplayCategory.USER,
            PARAM_PATTERN_UNIT_ALERT_SIGN_MESSAGE_ID,
            false,
            new ObjectNotCondition(PARAM_PATTERN_UNIT_ALERT_SIGN_MESSAGE_ID, 0L));

    /**
     * This group uses the shorter six-argument DefaultGroupParameter form, with no condition and
     * with PARAM_GROUP_ALERT_SIGNS in the link slot. A fourth sign would need a group, a message
     * id and a colour declared in that order, each after what it names.
     */
    Parameter PARAM_GROUP_ALERT_SIGN_1 = new DefaultGroupParameter(
            "unit.alertsign.1",
            "confAlertSign1",
            "confAlertSign1Desc",
            UNIT_APPEARANCE,
            DisplayCategory.USER,
            PARAM_GROUP_ALERT_SIGNS);

    /**
     * Its key is the pattern key with 1 in place of %s. It repeats the pattern's text keys, Range
     * and default of 0, and is linked to the group for sign 1.
     */
    Parameter<Long> PARAM_UNIT_ALERT_SIGN_1_MESSAGE_ID = new DefaultNumberParameter<>(
            "unit.alertsign.1.messageId",
            "confAlertMsgID",
            "confAlertMsgIDDesc",
            UNIT_APPEARANCE,
            0L,
            Long.class,
            new Range(Long.class, 0L, Long.MAX_VALUE, 1L),
            DisplayCategory.USER,
            PARAM_GROUP_ALERT_SIGN_1,
            false);

    /**
     * Defaults to RED. It is linked to sign 1's message id and carries an ObjectNotCondition
     * against 0L, the same construction as the pattern colour entry.
     */
    Parameter<Color> PARAM_UNIT_ALERT_SIGN_1_COLOR = new DefaultParameter<>(
            "unit.alertsign.1.color",
            "confAlertColor",
            "confAlertColorDesc",
            UNIT_APPEARANCE,
            Color.RED,
            Color.class,
            DisplayCategory.USER,
            PARAM_UNIT_ALERT_SIGN_1_MESSAGE_ID,
            false,
            new ObjectNotCondition(PARAM_UNIT_ALERT_SIGN_1_MESSAGE_ID, 0L));

    /**
     * Group for sign 2, built exactly like the group for sign 1, with PARAM_GROUP_ALERT_SIGNS as
     * its link.
     */
    Parameter PARAM_GROUP_ALERT_SIGN_2 = new DefaultGroupParameter(
            "unit.alertsign.2",
            "confAlertSign2",
            "confAlertSign2Desc",
            UNIT_APPEARANCE,
            DisplayCategory.USER,
            PARAM_GROUP_ALERT_SIGNS);

    /**
     * Key unit.alertsign.2.messageId, with the same Range from 0 to Long.MAX_VALUE and the same
     * default of 0 as the other message ids.
     */
    Parameter<Long> PARAM_UNIT_ALERT_SIGN_2_MESSAGE_ID = new DefaultNumberParameter<>(
            "unit.alertsign.2.messageId",
            "confAlertMsgID",
            "confAlertMsgIDDesc",
            UNIT_APPEARANCE,
            0L,
            Long.class,
            new Range(Long.class, 0L, Long.MAX_VALUE, 1L),
            DisplayCategory.USER,
            PARAM_GROUP_ALERT_SIGN_2,
            false);

    /**
     * Defaults to BLUE, and its ObjectNotCondition against 0L refers to sign 2's own message id.
     */
    Parameter<Color> PARAM_UNIT_ALERT_SIGN_2_COLOR = new DefaultParameter<>(
            "unit.alertsign.2.color",
            "confAlertColor",
            "confAlertColorDesc",
            UNIT_APPEARANCE,
            Color.BLUE,
            Color.class,
            DisplayCategory.USER,
            PARAM_UNIT_ALERT_SIGN_2_MESSAGE_ID,
            false,
            new ObjectNotCondition(PARAM_UNIT_ALERT_SIGN_2_MESSAGE_ID, 0L));

    /**
     * Group for sign 3, and the last of the numbered alert sign groups.
     */
    Parameter PARAM_GROUP_ALERT_SIGN_3 = new DefaultGroupParameter(
            "unit.alertsign.3",
            "confAlertSign3",
            "confAlertSign3Desc",
            UNIT_APPEARANCE,
            DisplayCategory.USER,
            PARAM_GROUP_ALERT_SIGNS);

    /**
     * Key unit.alertsign.3.messageId, linked to the group for sign 3.
     */
    Parameter<Long> PARAM_UNIT_ALERT_SIGN_3_MESSAGE_ID = new DefaultNumberParameter<>(
            "unit.alertsign.3.messageId",
            "confAlertMsgID",
            "confAlertMsgIDDesc",
            UNIT_APPEARANCE,
            0L,
            Long.class,
            new Range(Long.class, 0L, Long.MAX_VALUE, 1L),
            DisplayCategory.USER,
            PARAM_GROUP_ALERT_SIGN_3,
            false);

    /**
     * Defaults to YELLOW, and its ObjectNotCondition against 0L refers to sign 3's message id.
     */
    Parameter<Color> PARAM_UNIT_ALERT_SIGN_3_COLOR = new DefaultParameter<>(
            "unit.alertsign.3.color",
            "confAlertColor",
            "confAlertColorDesc",
            UNIT_APPEARANCE,
            Color.YELLOW,
            Color.class,
            DisplayCategory.USER,
            PARAM_UNIT_ALERT_SIGN_3_MESSAGE_ID,
            false,
            new ObjectNotCondition(PARAM_UNIT_ALERT_SIGN_3_MESSAGE_ID, 0L));


    /*****************************************
     *
     * Others
     *
     ****************************************/
    Parameter<ConfigurationConstants.AlertNotify> PARAM_SHOW_ALERT_NOTIFYS = new DefaultEnumParameter<>(
            "trayIcon.show.notifys",
            "confTrayShowNotifies",
            "confTrayShowNotifiesDesc",
            GENERAL,
            ConfigurationConstants.AlertNotify.NONE,
            ConfigurationConstants.AlertNotify.class,
            ConfigurationConstants.AlertNotify.values(),
            DisplayCategory.EXPERT,
            null,
            false);

    /**
     * An EXPERT toolbar flag, defaulting to false, with no link or conditions.
     */
    Parameter<Boolean> PARAM_TOOLBAR_RUNNING_SECONDS = new DefaultParameter<>(
            "toolbar.runningSeconds",
            "confRunningSeconds",
            "confRunningSecondsDesc",
            TOOLBAR_APPERANCE,
            false,
            Boolean.class,
            DisplayCategory.EXPERT,
            null,
            false);

    /**
     * The only String-typed parameter outside the final block of entries. It is an ADMIN setting
     * with no link and no conditions.
     */
    Parameter<String> PARAM_NTP_SERVER = new DefaultParameter<>(
            "ntpServer",
            "confNTPServer",
            "confNTPServerDesc",
            GENERAL,
            "",
            String.class,
            DisplayCategory.ADMIN,
            null,
            false);

    /**
     * Keeps tracking parameter, if point selector is enabled
     */
    Parameter<Boolean> PARAM_POINT_SNIP_ENABLED = new DefaultParameter<>(
            "point.snip.tolerance",
            "confPointSnip",
            "confPointSnipDesc",
            MAP,
            true,
            Boolean.class,
            DisplayCategory.USER,
            null,
            false);

    /**
     * The delay between blinking units
     */
    Parameter<Integer> PARAM_UNIT_SELECTOR_BLINK_FREQUENCY = new DefaultNumberParameter<>(
            "unit.selector.blinkFrequency",
            "confUnitSelectorBlinkFrequency",
            "confUnitSelectorBlinkFrequencyDesc",
            UNIT_APPEARANCE,
            600,
            Integer.class,
            new Range(Integer.class, 100, 10000, 1),
            DisplayCategory.ADMIN,
            null,
            false,
            new BooleanCondition(PARAM_MAP_SHOW_UNITS, true));

    /**
     * A Long whose Range runs from 0 to 1440 in steps of 1. The default of 0 sits on the lower
     * bound. It carries the same PARAM_MAP_SHOW_UNITS condition as the unit blink delay above.
     */
    Parameter<Long> PARAM_UNIT_LOCAL_KEEPALIVE_TIMEOUT = new DefaultNumberParameter<>(
            "unit.localKeepaliveTimeout",
            "confUnitLocalKeepAliveTimeout",
            "confUnitLocalKeepAliveTimeoutDesc",
            UNIT_APPEARANCE,
            0L,
            Long.class,
            new Range(Long.class, 0L, 1440L, 1L),
            DisplayCategory.ADMIN,
            null,
            false,
            new BooleanCondition(PARAM_MAP_SHOW_UNITS, true));


    /********************************
     *
     * COLORS FOR STAND - STATUS
     ********************************
     */

    Parameter<Color> PARAM_PATTERN_STAND_STATUS_COLOR = new DefaultParameter<>(
            "stand.color.%s.%s",
            null,
            null,
            STANDS,
            Color.WHITE,
            Color.class,
            DisplayCategory.USER,
            null,
            false);

    /**
     * The group key stand.color.1010 is the prefix of the storage keys of all three allocation
     * colours below. Unlike the alert sign groups, this one carries a condition, on
     * PARAM_MAP_SHOW_STANDS, and no link.
     */
    Parameter PARAM_GROUP_STAND_COLOR_STAND_ALLOCATION_STATUS = new DefaultGroupParameter(
            "stand.color.1010",
            "lbAllocationState_Text",
            "confColorsFor \"lbAllocationState_Text\"",
            STANDS,
            DisplayCategory.USER,
            null,
            new BooleanCondition(PARAM_MAP_SHOW_STANDS, true));

    /**
     * The second argument, 1010.1012, is the storage key with stand.color. removed. The
     * description wraps it and the group's label key in quotes. The keys fit the stand.color.%s.%s
     * pattern with 1010 and 1012 filled in.
     */
    Parameter<Color> PARAM_STAND_COLOR_STAND_ALLOCATION_STATUS_EMPTY = new DefaultParameter<>(
            "stand.color.1010.1012",
            "1010.1012",
            "confColorFor \"1010.1012\" confColorOfState \"lbAllocationState_Text\"",
            STANDS,
            new Color(113, 195, 113),
            Color.class,
            DisplayCategory.USER,
            PARAM_GROUP_STAND_COLOR_STAND_ALLOCATION_STATUS,
            false);

    /**
     * The default is RGB (236, 144, 144). The planned entry of the plan-status group uses the same
     * values.
     */
    Parameter<Color> PARAM_STAND_COLOR_STAND_ALLOCATION_STATUS_TAKEN = new DefaultParameter<>(
            "stand.color.1010.1011",
            "1010.1011",
            "confColorFor \"1010.1011\" confColorOfState \"lbAllocationState_Text\"",
            STANDS,
            new Color(236, 144, 144),
            Color.class,
            DisplayCategory.USER,
            PARAM_GROUP_STAND_COLOR_STAND_ALLOCATION_STATUS,
            false);

    /**
     * The 9999 key tail also appears in the plan-status group, and both entries default to RGB
     * (152, 166, 184).
     */
    Parameter<Color> PARAM_STAND_COLOR_STAND_ALLOCATION_STATUS_UNKNOWN = new DefaultParameter<>(
            "stand.color.1010.9999",
            "1010.9999",
            "confColorFor \"1010.9999\" confColorOfState \"lbAllocationState_Text\"",
            STANDS,
            new Color(152, 166, 184),
            Color.class,
            DisplayCategory.USER,
            PARAM_GROUP_STAND_COLOR_STAND_ALLOCATION_STATUS,
            false);

    /**
     * Built like the allocation group but under the key stand.color.1020, with lbPlanState_Text as
     * its label. It carries the same condition on PARAM_MAP_SHOW_STANDS.
     */
    Parameter PARAM_GROUP_STAND_COLOR_STAND_PLAN_STATUS = new DefaultGroupParameter(
            "stand.color.1020",
            "lbPlanState_Text",
            "confColorsFor \"lbPlanState_Text\"",
            STANDS,
            DisplayCategory.USER,
            null,
            new BooleanCondition(PARAM_MAP_SHOW_STANDS, true));

    /**
     * The label key 1020.1022 again mirrors the storage key tail, and the default is RGB (113,
     * 113, 113).
     */
    Parameter<Color> PARAM_STAND_COLOR_STAND_PLAN_STATUS_NONE = new DefaultParameter<>(
            "stand.color.1020.1022",
            "1020.1022",
            "confColorFor \"1020.1022\" confColorOfState \"lbPlanState_Text\"",
            STANDS,
            new Color(113, 113, 113),
            Color.class,
            DisplayCategory.USER,
            PARAM_GROUP_STAND_COLOR_STAND_PLAN_STATUS,
            false);

    /**
     * The label key 1020.1021 mirrors the storage key tail. The default RGB matches the allocation
     * group's taken colour.
     */
    Parameter<Color> PARAM_STAND_COLOR_STAND_PLAN_STATUS_PLANNED = new DefaultParameter<>(
            "stand.color.1020.1021",
            "1020.1021",
            "confColorFor \"1020.1021\" confColorOfState \"lbPlanState_Text\"",
            STANDS,
            new Color(236, 144, 144),
            Color.class,
            DisplayCategory.USER,
            PARAM_GROUP_STAND_COLOR_STAND_PLAN_STATUS,
            false);

    /**
     * Shares both the 9999 tail and the RGB (152, 166, 184) default with the allocation group's
     * unknown entry.
     */
    Parameter<Color> PARAM_STAND_COLOR_STAND_PLAN_STATUS_UNKNOWN = new DefaultParameter<>(
            "stand.color.1020.9999",
            "1020.9999",
            "confColorFor \"1020.9999\" confColorOfState \"lbPlanState_Text\"",
            STANDS,
            new Color(152, 166, 184),
            Color.class,
            DisplayCategory.USER,
            PARAM_GROUP_STAND_COLOR_STAND_PLAN_STATUS,
            false);

    /**
     * The delay between blinking stands
     */
    Parameter<Integer> PARAM_STAND_SELECTOR_BLINK_FREQUENCY = new DefaultNumberParameter<>(
            "stand.selector.blinkFrequency",
            "confStandSelectorBlinkFrequency",
            "confStandSelectorBlinkFrequencyDesc",
            STANDS,
            900,
            Integer.class,
            new Range(Integer.class, 100, 10000, 1),
            DisplayCategory.ADMIN,
            null,
            false,
            new BooleanCondition(PARAM_MAP_SHOW_STANDS, true));


    /**************************************************************************
     *
     * *** TOOLBAR ELEMENTS PARAMETERS ***
     *
     ************************************************************************/
    /**
     * Show the number of units displayed on map in the toolbar
     */
    Parameter<Boolean> PARAM_TOOLBAR_SHOW_MESSAGE_AMOUNT_UNITS_ON_MAP = new DefaultParameter<>(
            "toolbar.showMessage.amountUnitsOnMap",
            "confShowAmountOfUnitsOnMap",
            "confShowAmountOfUnitsOnMapDesc",
            TOOLBAR_APPERANCE,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_MAP_SHOW_UNITS,
            false,
            new BooleanCondition(PARAM_MAP_SHOW_UNITS, true));

    /**
     * An ADMIN toggle, linked to PARAM_MAP_SHOW_UNITS and conditioned on it being true, with a
     * default of false.
     */
    Parameter<Boolean> PARAM_TOOLBAR_FILTER_UNIT_TYPE_NAME_VISIBLE = new DefaultParameter<>(
            "toolbar.filter.unitTypeName.visible",
            "confToolbarFilterShowUnitTypeName",
            "confToolbarFilterShowUnitTypeNameDesc",
            TOOLBAR_APPERANCE,
            false,
            Boolean.class,
            DisplayCategory.ADMIN,
            PARAM_MAP_SHOW_UNITS,
            false,
            new BooleanCondition(PARAM_MAP_SHOW_UNITS, true));

    /**
     * The only toolbar field toggle with two conditions: PARAM_MAP_SHOW_UNITS and the use-events
     * topic selector. Its description follows the form confShowInfoOf, quoted label,
     * confShowInfoInToolbar.
     */
    Parameter<Boolean> PARAM_TOOLBAR_DRIVER_VISIBLE = new DefaultParameter<>(
            "toolbar.driver.visible",
            "lbDriverName_Text",
            "confShowInfoOf \"lbDriverName_Text\" confShowInfoInToolbar",
            TOOLBAR_APPERANCE,
            false,
            Boolean.class,
            DisplayCategory.ADMIN,
            PARAM_MAP_SHOW_UNITS,
            false,
            new BooleanCondition(PARAM_MAP_SHOW_UNITS, true),
            new BooleanCondition(PARAM_OBSERVABLE_TOPIC_SELECTOR_USE_EVENTS, true));

    /**
     * Shares the label key lbArea_Text with the unit tooltip area toggle, but its description uses
     * the toolbar form.
     */
    Parameter<Boolean> PARAM_TOOLBAR_AREA_VISIBLE = new DefaultParameter<>(
            "toolbar.area.visible",
            "lbArea_Text",
            "confShowInfoOf \"lbArea_Text\" confShowInfoInToolbar",
            TOOLBAR_APPERANCE,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_MAP_SHOW_UNITS,
            false,
            new BooleanCondition(PARAM_MAP_SHOW_UNITS, true));

    /**
     * Shares the label key lbGPSPosition_Text with the unit tooltip GPS toggle.
     */
    Parameter<Boolean> PARAM_TOOLBAR_GPS_VISIBLE = new DefaultParameter<>(
            "toolbar.gps.visible",
            "lbGPSPosition_Text",
            "confShowInfoOf \"lbGPSPosition_Text\" confShowInfoInToolbar",
            TOOLBAR_APPERANCE,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_MAP_SHOW_UNITS,
            false,
            new BooleanCondition(PARAM_MAP_SHOW_UNITS, true));

    /**
     * The mph and zero-speed entries below hang off this toggle, so the chain runs from the units
     * selector, through map.show.units, to this toggle and then to them.
     */
    Parameter<Boolean> PARAM_TOOLBAR_SPEED_VISIBLE = new DefaultParameter<>(
            "toolbar.speed.visible",
            "lbSpeed_Text",
            "confShowInfoOf \"lbSpeed_Text\" confShowInfoInToolbar",
            TOOLBAR_APPERANCE,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_MAP_SHOW_UNITS,
            false,
            new BooleanCondition(PARAM_MAP_SHOW_UNITS, true));

    /**
     * Shares the label key lbCourse_Text with the unit tooltip course toggle.
     */
    Parameter<Boolean> PARAM_TOOLBAR_COURSE_VISIBLE = new DefaultParameter<>(
            "toolbar.course.visible",
            "lbCourse_Text",
            "confShowInfoOf \"lbCourse_Text\" confShowInfoInToolbar",
            TOOLBAR_APPERANCE,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_MAP_SHOW_UNITS,
            false,
            new BooleanCondition(PARAM_MAP_SHOW_UNITS, true));

    /**
     * The last toolbar field toggle. It is an ADMIN setting, while the area, GPS, speed and course
     * toggles are USER settings.
     */
    Parameter<Boolean> PARAM_TOOLBAR_KEEPALIVE_VISIBLE = new DefaultParameter<>(
            "toolbar.keepalive.visible",
            "lbKeepalive_Text",
            "confShowInfoOf \"lbKeepalive_Text\" confShowInfoInToolbar",
            TOOLBAR_APPERANCE,
            false,
            Boolean.class,
            DisplayCategory.ADMIN,
            PARAM_MAP_SHOW_UNITS,
            false,
            new BooleanCondition(PARAM_MAP_SHOW_UNITS, true));

    /**
     * The key has two %s placeholders. The default is BLACK, and the entry is linked to
     * PARAM_MAP_SHOW_UNITS and conditioned on it.
     */
    Parameter<Color> PARAM_PATTERN_TOOLBAR_STATUS_FONTCOLOR = new DefaultParameter<>(
            "toolbar.status.fontcolor.%s.%s",
            "confToolbarFontColors",
            "confToolbarFontColorsDesc",
            TOOLBAR_APPERANCE,
            Color.BLACK,
            Color.class,
            DisplayCategory.USER,
            PARAM_MAP_SHOW_UNITS,
            false,
            new BooleanCondition(PARAM_MAP_SHOW_UNITS, true));

    /**
     * The Range runs from 3 to 10 in steps of 1, and the default of 6 lies inside it. It carries a
     * condition on PARAM_MAP_SHOW_UNITS but has no link.
     */
    Parameter<Integer> PARAM_SVGSYMBOL_UNITNAME_MAXLENGTH = new DefaultNumberParameter<>(
            "unit.svgSymbol.name.maxLength",
            "confUnitSvgSymbolMaxLength",
            "confUnitSvgSymbolMaxLengthDesc",
            UNIT_APPEARANCE,
            6,
            Integer.class,
            new Range(Integer.class, 3, 10, 1),
            DisplayCategory.ADMIN,
            null,
            false,
            new BooleanCondition(PARAM_MAP_SHOW_UNITS, true));

    /**
     * Linked to PARAM_TOOLBAR_SPEED_VISIBLE and conditioned on it, so it sits two steps below
     * map.show.units.
     */
    Parameter<Boolean> PARAM_TOOLBAR_SPEED_UNIT_MPH = new DefaultParameter<>(
            "toolbar.speedUnit.Mph",
            "confSpeedMph",
            "confSpeedMphDesc",
            TOOLBAR_APPERANCE,
            false,
            Boolean.class,
            DisplayCategory.USER,
            PARAM_TOOLBAR_SPEED_VISIBLE,
            false,
            new BooleanCondition(PARAM_TOOLBAR_SPEED_VISIBLE, true));

    /**
     * Defaults to true, even though the speed toggle it hangs off defaults to false.
     * PARAM_TOOLBAR_ZERO_SPEED_CONDITION hangs off this flag in turn.
     */
    Parameter<Boolean> PARAM_TOOLBAR_ZERO_SPEED = new DefaultParameter<>(
            "toolbar.zeroSpeed",
            "confZeroSpeed",
            "confZeroSpeedDesc",
            TOOLBAR_APPERANCE,
            true,
            Boolean.class,
            DisplayCategory.ADMIN,
            PARAM_TOOLBAR_SPEED_VISIBLE,
            false,
            new BooleanCondition(PARAM_TOOLBAR_SPEED_VISIBLE, true));

    /**
     * Built like the context menu fix-position entry: a StateModel default and null in place of a
     * value array. It is linked to and conditioned on PARAM_TOOLBAR_ZERO_SPEED, one step further
     * down the speed chain.
     */
    Parameter<StateModel> PARAM_TOOLBAR_ZERO_SPEED_CONDITION = new DefaultEnumParameter<>(
            "toolbar.zeroSpeed.condition",
            "confZeroSpeedCondition",
            "confZeroSpeedConditionDesc",
            TOOLBAR_APPERANCE,
            new StateModel(
                    2010,
                    2011),
            StateModel.class,
            null,
            DisplayCategory.ADMIN,
            PARAM_TOOLBAR_ZERO_SPEED,
            false,
            new BooleanCondition(PARAM_TOOLBAR_ZERO_SPEED, true));

    /**
     * Show unit ID when a notify message has been received from an unit.
     *
     * <pre>{@code
     *      confShowNotifyUnitIDs
     * }</pre>
     */
    Parameter<Boolean> PARAM_MAP_SHOW_NOTIFIES_UNIT_IDS = new DefaultParameter<>(
            "map.show.notifies.unitIds",
            "confShowNotifyUnitIDs",
            "confShowNotifyUnitIDsDesc",
            TOOLBAR_APPERANCE,
            false,
            Boolean.class,
            DisplayCategory.ADMIN,
            PARAM_MAP_SHOW_NOTIFIES,
            false,
            new BooleanCondition(PARAM_MAP_SHOW_NOTIFIES, true));

    /**
     * Linked to PARAM_MAP_SHOW_STANDS and conditioned on it, with a default of false, like the
     * notify unit-ID toggle's tie to its own parent.
     */
    Parameter<Boolean> PARAM_MAP_SHOW_STANDS_PLANNED_STATUS = new DefaultParameter<>(
            "map.show.stands.plannedStatus",
            "confShowStandPlannedStatus",
            "confShowStandPlannedStatusDesc",
            TOOLBAR_APPERANCE,
            false,
            Boolean.class,
            DisplayCategory.ADMIN,
            PARAM_MAP_SHOW_STANDS,
            false,
            new BooleanCondition(PARAM_MAP_SHOW_STANDS, true));

    /*************************************************************************
     *
     * *** TEMPORARY PARAMETERS - Will not be stored ***
     *
     ************************************************************************/
    Parameter<Long> PARAM_TEMP_APPLICATION_START_TIME = new DefaultTemporaryParameter<>(
            "application.start.time",
            0L,
            Long.class);

    /**
     * A Long that defaults to 0, like the start time above it. These entries take only a key, a
     * default and a class.
     */
    Parameter<Long> PARAM_TEMP_APPLICATION_LOGIN_TIME = new DefaultTemporaryParameter<>(
            "application.login.time",
            0L,
            Long.class);

    /**
     * The first of several String entries that default to the placeholder text [unknown].
     */
    Parameter<String> PARAM_TEMP_APPLICATION_VERSION = new DefaultTemporaryParameter<>(
            "application.version",
            "[unknown]",
            String.class);

    /**
     * Defaults to [unknown], like the other String entries in this block.
     */
    Parameter<String> PARAM_TEMP_JAVA_RUNTIME_VERSION = new DefaultTemporaryParameter<>(
            "java.runtime.version",
            "[unknown]",
            String.class);

    /**
     * Defaults to [unknown], with the same three-argument form as the rest of this block.
     */
    Parameter<String> PARAM_TEMP_JAVA_HOME = new DefaultTemporaryParameter<>(
            "java.home",
            "[unknown]",
            String.class);

    /**
     * Defaults to [unknown], with the same three-argument form as the rest of this block.
     */
    Parameter<String> PARAM_TEMP_OS_HOST_NAME = new DefaultTemporaryParameter<>(
            "os.host.name",
            "[unknown]",
            String.class);

    /**
     * Defaults to [unknown], with the same three-argument form as the rest of this block.
     */
    Parameter<String> PARAM_TEMP_OS_USER_NAME = new DefaultTemporaryParameter<>(
            "os.user.name",
            "[unknown]",
            String.class);

    /**
     * The last of the String entries that default to [unknown].
     */
    Parameter<String> PARAM_TEMP_OS_NAME = new DefaultTemporaryParameter<>(
            "os.name",
            "[unknown]",
            String.class);

    /**
     * A Long default that PARAM_TEMP_KEEPALIVE_TIMEOUT below repeats exactly.
     */
    Parameter<Long> PARAM_TEMP_SERVER_INFOMAN_KEEPALIVE_TIMEOUT = new DefaultTemporaryParameter<>(
            "server.infomanKeepaliveTimeout",
            10800000L,
            Long.class);

    /**
     * Same Long default as the server keepalive timeout entry above.
     */
    Parameter<Long> PARAM_TEMP_KEEPALIVE_TIMEOUT = new DefaultTemporaryParameter<>(
            "keepaliveTimeout",
            10800000L,
            Long.class);

    /**
     * A Long with a default of 500. It carries no Range, since this three-argument form takes
     * none.
     */
    Parameter<Long> PARAM_TEMP_SERVER_OBSERVABLE_NOTIFIES_MAXIMUM_PER_UNIT_PER_DAY = new DefaultTemporaryParameter<>(
            "server.observableNotifiesMaximumPerUnitPerDay",
            500L,
            Long.class);

    /**
     * Its default placeholder, [unknown client ID], differs from the plain [unknown] used by the
     * other String entries.
     */
    Parameter<String> PARAM_TEMP_WWT_CLIENT_ID = new DefaultTemporaryParameter<>(
            "wwt.clienId",
            "[unknown client ID]",
            String.class);

    /**
     * A Boolean that defaults to false.
     */
    Parameter<Boolean> PARAM_TEMP_WWT_PASS_RESTORE = new DefaultTemporaryParameter<>(
            "wwt.pass.restore",
            false,
            Boolean.class);

    /**
     * A Boolean that defaults to false, like the entry above.
     */
    Parameter<Boolean> PARAM_TEMP_SIMULATOR_MODE = new DefaultTemporaryParameter<>(
            "simualtorMode",
            false,
            Boolean.class);

    /**
     * Unlike the other String entries in this block, the default here is null, so readers must
     * handle a missing value rather than expect placeholder text.
     */
    Parameter<String> PARAM_TEMP_MAP_MONITOR_SERVER_VERSION = new DefaultTemporaryParameter<>(
            "mapMonitorServerVersion",
            null,
            String.class);

}
