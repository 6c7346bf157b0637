/*
 * Maps the app's data-binding layouts to their binding classes so the binding library can inflate
 * each layout and get back the matching typed binding. A layout resource id is first turned into a
 * small local number through INTERNAL_LAYOUT_ID_LOOKUP, and getDataBinder then switches on that
 * number, checks the root view's tag and constructs the binding. getLayoutId goes the other way,
 * from a tag string back to the resource id, through the lazily built InnerLayoutIdLookup table.
 * convertBrIdToString names bindable-property ids, and collectDependencies hands the library the
 * mappers of two library modules so their layouts are resolved too. The three tables must list the
 * same 42 layouts, or a layout will be found by one path and missed by the other.
 */
package cn.evdarex.apexbit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.evdarex.apexbit.databinding.ActivityContainerBindingImpl;
import cn.evdarex.apexbit.databinding.ActivityContainerWithoutTitleBindingImpl;
import cn.evdarex.apexbit.databinding.ActivityImagePreviewBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityAutomaticHeartMonitoringBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityBackGroundPermissionBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityBaseBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityBloodOxygenBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityBloodPressureBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityChoiceClockDialBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityChooseSportBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityCountbackwordsBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityDrinkRemindBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityEcardBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityEcgBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityFiledownloadBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityForceOtaUpdateBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityGpsSportBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityGpsSportDetailBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityGpsSportRecordBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityGpsSportSettingBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityLiftWristBrightBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityLoginBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityMainBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityMarkRemindBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityMenstrualCalendarBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityMenstrualCycleBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityModifyClockDialBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityMusicControlBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityPhoneSwitchBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityPhoto1BindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityPhotoBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityPressureBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityRemindersModeBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityThreePartAccessBindingImpl;
import cn.evdarex.apexbit.databinding.V2ActivityTimeFormatBindingImpl;
import cn.evdarex.apexbit.databinding.V2FragmentConnectBtBindingImpl;
import cn.evdarex.apexbit.databinding.V2FragmentDemoBindingImpl;
import cn.evdarex.apexbit.databinding.V2FragmentEquipmentBindingImpl;
import cn.evdarex.apexbit.databinding.V2FragmentGpsSportDetailMapBindingImpl;
import cn.evdarex.apexbit.databinding.V2FragmentGpsSportDetailTimerBindingImpl;
import cn.evdarex.apexbit.databinding.V2FragmentHomeBindingImpl;
import cn.evdarex.apexbit.databinding.V2FragmentSportBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registering a new layout takes four matching edits: a new positive constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in getDataBinder, and a tag entry in InnerLayoutIdLookup;
 * missing any one of them leaves that layout unresolved on some path.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, never 0, because SparseIntArray.get returns 0 for an absent key and
   * getDataBinder reads 0 as "not one of ours"; a constant of 0 would make its layout unreachable.
   */
  private static final int LAYOUT_ACTIVITYCONTAINER = 1;

  private static final int LAYOUT_ACTIVITYCONTAINERWITHOUTTITLE = 2;

  private static final int LAYOUT_ACTIVITYIMAGEPREVIEW = 3;

  private static final int LAYOUT_V2ACTIVITYAUTOMATICHEARTMONITORING = 4;

  private static final int LAYOUT_V2ACTIVITYBACKGROUNDPERMISSION = 5;

  private static final int LAYOUT_V2ACTIVITYBASE = 6;

  private static final int LAYOUT_V2ACTIVITYBLOODOXYGEN = 7;

  private static final int LAYOUT_V2ACTIVITYBLOODPRESSURE = 8;

  private static final int LAYOUT_V2ACTIVITYCHOICECLOCKDIAL = 9;

  private static final int LAYOUT_V2ACTIVITYCHOOSESPORT = 10;

  private static final int LAYOUT_V2ACTIVITYCOUNTBACKWORDS = 11;

  private static final int LAYOUT_V2ACTIVITYDRINKREMIND = 12;

  private static final int LAYOUT_V2ACTIVITYECARD = 13;

  private static final int LAYOUT_V2ACTIVITYECG = 14;

  private static final int LAYOUT_V2ACTIVITYFILEDOWNLOAD = 15;

  private static final int LAYOUT_V2ACTIVITYFORCEOTAUPDATE = 16;

  private static final int LAYOUT_V2ACTIVITYGPSSPORT = 17;

  private static final int LAYOUT_V2ACTIVITYGPSSPORTDETAIL = 18;

  private static final int LAYOUT_V2ACTIVITYGPSSPORTRECORD = 19;

  private static final int LAYOUT_V2ACTIVITYGPSSPORTSETTING = 20;

  private static final int LAYOUT_V2ACTIVITYLIFTWRISTBRIGHT = 21;

  private static final int LAYOUT_V2ACTIVITYLOGIN = 22;

  private static final int LAYOUT_V2ACTIVITYMAIN = 23;

  private static final int LAYOUT_V2ACTIVITYMARKREMIND = 24;

  private static final int LAYOUT_V2ACTIVITYMENSTRUALCALENDAR = 25;

  private static final int LAYOUT_V2ACTIVITYMENSTRUALCYCLE = 26;

  private static final int LAYOUT_V2ACTIVITYMODIFYCLOCKDIAL = 27;

  private static final int LAYOUT_V2ACTIVITYMUSICCONTROL = 28;

  private static final int LAYOUT_V2ACTIVITYPHONESWITCH = 29;

  /**
   * These numbers only need to be distinct and positive; their order has no meaning, since the
   * switch matches on the exact value.
   */
  private static final int LAYOUT_V2ACTIVITYPHOTO = 30;

  private static final int LAYOUT_V2ACTIVITYPHOTO1 = 31;

  private static final int LAYOUT_V2ACTIVITYPRESSURE = 32;

  private static final int LAYOUT_V2ACTIVITYREMINDERSMODE = 33;

  private static final int LAYOUT_V2ACTIVITYTHREEPARTACCESS = 34;

  private static final int LAYOUT_V2ACTIVITYTIMEFORMAT = 35;

  /**
   * Fragment layouts share the same numbering and lookup path as the activity layouts; nothing in
   * the mapper tells the two kinds apart.
   */
  private static final int LAYOUT_V2FRAGMENTCONNECTBT = 36;

  private static final int LAYOUT_V2FRAGMENTDEMO = 37;

  private static final int LAYOUT_V2FRAGMENTEQUIPMENT = 38;

  private static final int LAYOUT_V2FRAGMENTGPSSPORTDETAILMAP = 39;

  private static final int LAYOUT_V2FRAGMENTGPSSPORTDETAILTIMER = 40;

  private static final int LAYOUT_V2FRAGMENTHOME = 41;

  /**
   * The highest value, 42, equals the number of layouts, which is also the capacity given to both
   * lookup tables below.
   */
  private static final int LAYOUT_V2FRAGMENTSPORT = 42;

  /**
   * Turns Android resource ids, which are large and not contiguous, into the dense local numbers
   * 1..42 so the switch in getDataBinder can branch on small constants; capacity 42 presizes it
   * for every entry.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(42);

  static {
    // Each put pairs a resource id with its local constant; a duplicate resource id would
    // overwrite the earlier pair, leaving one layout unmapped.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_container, LAYOUT_ACTIVITYCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_container_without_title, LAYOUT_ACTIVITYCONTAINERWITHOUTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_preview, LAYOUT_ACTIVITYIMAGEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_automatic_heart_monitoring, LAYOUT_V2ACTIVITYAUTOMATICHEARTMONITORING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_back_ground_permission, LAYOUT_V2ACTIVITYBACKGROUNDPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_base, LAYOUT_V2ACTIVITYBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_blood_oxygen, LAYOUT_V2ACTIVITYBLOODOXYGEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_blood_pressure, LAYOUT_V2ACTIVITYBLOODPRESSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_choice_clock_dial, LAYOUT_V2ACTIVITYCHOICECLOCKDIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_choose_sport, LAYOUT_V2ACTIVITYCHOOSESPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_countbackwords, LAYOUT_V2ACTIVITYCOUNTBACKWORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_drink_remind, LAYOUT_V2ACTIVITYDRINKREMIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_ecard, LAYOUT_V2ACTIVITYECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_ecg, LAYOUT_V2ACTIVITYECG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_filedownload, LAYOUT_V2ACTIVITYFILEDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_force_ota_update, LAYOUT_V2ACTIVITYFORCEOTAUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_gps_sport, LAYOUT_V2ACTIVITYGPSSPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_gps_sport_detail, LAYOUT_V2ACTIVITYGPSSPORTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_gps_sport_record, LAYOUT_V2ACTIVITYGPSSPORTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_gps_sport_setting, LAYOUT_V2ACTIVITYGPSSPORTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_lift_wrist_bright, LAYOUT_V2ACTIVITYLIFTWRISTBRIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_login, LAYOUT_V2ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_main, LAYOUT_V2ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_mark_remind, LAYOUT_V2ACTIVITYMARKREMIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_menstrual_calendar, LAYOUT_V2ACTIVITYMENSTRUALCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_menstrual_cycle, LAYOUT_V2ACTIVITYMENSTRUALCYCLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_modify_clock_dial, LAYOUT_V2ACTIVITYMODIFYCLOCKDIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_music_control, LAYOUT_V2ACTIVITYMUSICCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_phone_switch, LAYOUT_V2ACTIVITYPHONESWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_photo, LAYOUT_V2ACTIVITYPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_photo1, LAYOUT_V2ACTIVITYPHOTO1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_pressure, LAYOUT_V2ACTIVITYPRESSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_reminders_mode, LAYOUT_V2ACTIVITYREMINDERSMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_three_part_access, LAYOUT_V2ACTIVITYTHREEPARTACCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_time_format, LAYOUT_V2ACTIVITYTIMEFORMAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_fragment_connect_bt, LAYOUT_V2FRAGMENTCONNECTBT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_fragment_demo, LAYOUT_V2FRAGMENTDEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_fragment_equipment, LAYOUT_V2FRAGMENTEQUIPMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_fragment_gps_sport_detail_map, LAYOUT_V2FRAGMENTGPSSPORTDETAILMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_fragment_gps_sport_detail_timer, LAYOUT_V2FRAGMENTGPSSPORTDETAILTIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_fragment_home, LAYOUT_V2FRAGMENTHOME);
    // After this static block runs the table is only read, so later lookups never change it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_fragment_sport, LAYOUT_V2FRAGMENTSPORT);
  }

  /**
   * Builds the binding for a single-root layout: the layout id picks the case, and the root view's
   * tag must match that layout exactly before the binding class is constructed with the given
   * component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id from another module or a layout without data binding is absent here, so get yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For 0, the whole body is skipped and the method falls through to return null, which tells
    // the caller this mapper does not own the layout.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be ours, so foreign views are never
      // required to carry one.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be checked, so the call fails at once instead
      // of building a binding over the wrong view.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local constant from 1 to 42 has a case, each of which either returns or throws, so
      // control only reaches the final return null for ids the lookup does not know.
      switch(localizedLayoutId) {
        // Each case compares the tag with "layout/" plus the layout name plus "_0"; equals is
        // called on the literal, so any tag object, even one of a different type, is compared
        // without a cast.
        case  LAYOUT_ACTIVITYCONTAINER: {
          if ("layout/activity_container_0".equals(tag)) {
            return new ActivityContainerBindingImpl(component, view);
          }
          // A tag that does not match, for example "layout/activity_container_1", is rejected with
          // the received tag in the message, so the layout id and the inflated view are known to
          // disagree.
          throw new IllegalArgumentException("The tag for activity_container is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTAINERWITHOUTTITLE: {
          if ("layout/activity_container_without_title_0".equals(tag)) {
            return new ActivityContainerWithoutTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_container_without_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGEPREVIEW: {
          if ("layout/activity_image_preview_0".equals(tag)) {
            return new ActivityImagePreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYAUTOMATICHEARTMONITORING: {
          if ("layout/v2_activity_automatic_heart_monitoring_0".equals(tag)) {
            return new V2ActivityAutomaticHeartMonitoringBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_automatic_heart_monitoring is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYBACKGROUNDPERMISSION: {
          if ("layout/v2_activity_back_ground_permission_0".equals(tag)) {
            return new V2ActivityBackGroundPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_back_ground_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYBASE: {
          if ("layout/v2_activity_base_0".equals(tag)) {
            return new V2ActivityBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_base is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYBLOODOXYGEN: {
          if ("layout/v2_activity_blood_oxygen_0".equals(tag)) {
            return new V2ActivityBloodOxygenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_blood_oxygen is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYBLOODPRESSURE: {
          if ("layout/v2_activity_blood_pressure_0".equals(tag)) {
            return new V2ActivityBloodPressureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_blood_pressure is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYCHOICECLOCKDIAL: {
          if ("layout/v2_activity_choice_clock_dial_0".equals(tag)) {
            return new V2ActivityChoiceClockDialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_choice_clock_dial is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYCHOOSESPORT: {
          if ("layout/v2_activity_choose_sport_0".equals(tag)) {
            return new V2ActivityChooseSportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_choose_sport is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYCOUNTBACKWORDS: {
          if ("layout/v2_activity_countbackwords_0".equals(tag)) {
            return new V2ActivityCountbackwordsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_countbackwords is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYDRINKREMIND: {
          if ("layout/v2_activity_drink_remind_0".equals(tag)) {
            return new V2ActivityDrinkRemindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_drink_remind is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYECARD: {
          if ("layout/v2_activity_ecard_0".equals(tag)) {
            return new V2ActivityEcardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_ecard is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYECG: {
          if ("layout/v2_activity_ecg_0".equals(tag)) {
            return new V2ActivityEcgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_ecg is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYFILEDOWNLOAD: {
          if ("layout/v2_activity_filedownload_0".equals(tag)) {
            return new V2ActivityFiledownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_filedownload is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYFORCEOTAUPDATE: {
          if ("layout/v2_activity_force_ota_update_0".equals(tag)) {
            return new V2ActivityForceOtaUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_force_ota_update is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYGPSSPORT: {
          if ("layout/v2_activity_gps_sport_0".equals(tag)) {
            return new V2ActivityGpsSportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_gps_sport is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYGPSSPORTDETAIL: {
          if ("layout/v2_activity_gps_sport_detail_0".equals(tag)) {
            return new V2ActivityGpsSportDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_gps_sport_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYGPSSPORTRECORD: {
          if ("layout/v2_activity_gps_sport_record_0".equals(tag)) {
            return new V2ActivityGpsSportRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_gps_sport_record is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYGPSSPORTSETTING: {
          if ("layout/v2_activity_gps_sport_setting_0".equals(tag)) {
            return new V2ActivityGpsSportSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_gps_sport_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYLIFTWRISTBRIGHT: {
          if ("layout/v2_activity_lift_wrist_bright_0".equals(tag)) {
            return new V2ActivityLiftWristBrightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_lift_wrist_bright is invalid. Received: " + tag);
        }
        // Example: for R.layout.v2_activity_login the lookup gives 22, this case is chosen, and a
        // root tag of "layout/v2_activity_login_0" yields a new V2ActivityLoginBindingImpl bound
        // to that view.
        case  LAYOUT_V2ACTIVITYLOGIN: {
          if ("layout/v2_activity_login_0".equals(tag)) {
            return new V2ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYMAIN: {
          if ("layout/v2_activity_main_0".equals(tag)) {
            return new V2ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYMARKREMIND: {
          if ("layout/v2_activity_mark_remind_0".equals(tag)) {
            return new V2ActivityMarkRemindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_mark_remind is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYMENSTRUALCALENDAR: {
          if ("layout/v2_activity_menstrual_calendar_0".equals(tag)) {
            return new V2ActivityMenstrualCalendarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_menstrual_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYMENSTRUALCYCLE: {
          if ("layout/v2_activity_menstrual_cycle_0".equals(tag)) {
            return new V2ActivityMenstrualCycleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_menstrual_cycle is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYMODIFYCLOCKDIAL: {
          if ("layout/v2_activity_modify_clock_dial_0".equals(tag)) {
            return new V2ActivityModifyClockDialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_modify_clock_dial is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYMUSICCONTROL: {
          if ("layout/v2_activity_music_control_0".equals(tag)) {
            return new V2ActivityMusicControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_music_control is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYPHONESWITCH: {
          if ("layout/v2_activity_phone_switch_0".equals(tag)) {
            return new V2ActivityPhoneSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_phone_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYPHOTO: {
          if ("layout/v2_activity_photo_0".equals(tag)) {
            return new V2ActivityPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_photo is invalid. Received: " + tag);
        }
        // The photo and photo1 layouts have separate constants (30 and 31) and separate tags;
        // because the match is exact, "layout/v2_activity_photo_0" is rejected here rather than
        // being taken for a prefix of this tag.
        case  LAYOUT_V2ACTIVITYPHOTO1: {
          if ("layout/v2_activity_photo1_0".equals(tag)) {
            return new V2ActivityPhoto1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_photo1 is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYPRESSURE: {
          if ("layout/v2_activity_pressure_0".equals(tag)) {
            return new V2ActivityPressureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_pressure is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYREMINDERSMODE: {
          if ("layout/v2_activity_reminders_mode_0".equals(tag)) {
            return new V2ActivityRemindersModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_reminders_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYTHREEPARTACCESS: {
          if ("layout/v2_activity_three_part_access_0".equals(tag)) {
            return new V2ActivityThreePartAccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_three_part_access is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYTIMEFORMAT: {
          if ("layout/v2_activity_time_format_0".equals(tag)) {
            return new V2ActivityTimeFormatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_time_format is invalid. Received: " + tag);
        }
        case  LAYOUT_V2FRAGMENTCONNECTBT: {
          if ("layout/v2_fragment_connect_bt_0".equals(tag)) {
            return new V2FragmentConnectBtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_fragment_connect_bt is invalid. Received: " + tag);
        }
        case  LAYOUT_V2FRAGMENTDEMO: {
          if ("layout/v2_fragment_demo_0".equals(tag)) {
            return new V2FragmentDemoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_fragment_demo is invalid. Received: " + tag);
        }
        case  LAYOUT_V2FRAGMENTEQUIPMENT: {
          if ("layout/v2_fragment_equipment_0".equals(tag)) {
            return new V2FragmentEquipmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_fragment_equipment is invalid. Received: " + tag);
        }
        case  LAYOUT_V2FRAGMENTGPSSPORTDETAILMAP: {
          if ("layout/v2_fragment_gps_sport_detail_map_0".equals(tag)) {
            return new V2FragmentGpsSportDetailMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_fragment_gps_sport_detail_map is invalid. Received: " + tag);
        }
        case  LAYOUT_V2FRAGMENTGPSSPORTDETAILTIMER: {
          if ("layout/v2_fragment_gps_sport_detail_timer_0".equals(tag)) {
            return new V2FragmentGpsSportDetailTimerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_fragment_gps_sport_detail_timer is invalid. Received: " + tag);
        }
        case  LAYOUT_V2FRAGMENTHOME: {
          if ("layout/v2_fragment_home_0".equals(tag)) {
            return new V2FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_fragment_home is invalid. Received: " + tag);
        }
        // The last case follows the same pattern; adding a layout means adding a case like this
        // one for its new constant.
        case  LAYOUT_V2FRAGMENTSPORT: {
          if ("layout/v2_fragment_sport_0".equals(tag)) {
            return new V2FragmentSportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_fragment_sport is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout id outside INTERNAL_LAYOUT_ID_LOOKUP, letting the caller ask another
    // mapper.
    return null;
  }

  /**
   * Variant for layouts whose inflation yields several root views; it uses the same layout lookup
   * and tag check as the single-view method, but takes the tag from the first view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no first view to read a tag from, so it returns null before any
    // lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is examined; the tags of any further roots are not checked here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a known layout with a non-null tag control falls out of it
      // and the method returns null; only a null tag on a known layout ends in an exception.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string such as "layout/v2_fragment_home_0" to the resource id of its
   * layout, returning 0 when the tag is not one of this module's tags.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 directly, which is also the value used for unknown tags, so callers see
    // one "not found" value.
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup here is what first loads that class and runs its static block,
    // so the tag map is built on the first tag lookup and not when this mapper is created.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check has to come before unboxing; returning tmpVal alone would throw
    // NullPointerException for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name of a bindable-property id; only id 0, named "_all", is registered, and any
   * other id gives null, since SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with getLayoutId, this access is what first loads InnerBrLookup and fills its table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of modules this one depends on, so layouts from those modules can be
   * resolved as well; a new list with new mapper instances is built on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper for the base adapters module of the binding library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper for a library module under the com.chad.library package; its class has the same
    // simple name as this one, so it is written fully qualified.
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the property-name table; its static field is only created when the class is
   * first used, in convertBrIdToString, and class loading makes that setup run once even when
   * several threads call at the same time.
   */
  private static class InnerBrLookup {
    /**
     * Sized for the single entry it holds.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 maps to "_all", the only property name this module registers.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder class for the tag-to-layout table, loaded and filled on its first use in getLayoutId
   * with the same run-once class-loading guarantee as InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 42 makes HashMap allocate 64 buckets with a resize threshold of 48 at the
     * default 0.75 load factor, so all 42 entries fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(42);

    static {
      // Every key here has the same form as the tag that getDataBinder expects for that layout, so
      // getLayoutId on a valid root tag returns the id that getDataBinder accepts for it.
      sKeys.put("layout/activity_container_0", R.layout.activity_container);
      sKeys.put("layout/activity_container_without_title_0", R.layout.activity_container_without_title);
      sKeys.put("layout/activity_image_preview_0", R.layout.activity_image_preview);
      sKeys.put("layout/v2_activity_automatic_heart_monitoring_0", R.layout.v2_activity_automatic_heart_monitoring);
      sKeys.put("layout/v2_activity_back_ground_permission_0", R.layout.v2_activity_back_ground_permission);
      sKeys.put("layout/v2_activity_base_0", R.layout.v2_activity_base);
      sKeys.put("layout/v2_activity_blood_oxygen_0", R.layout.v2_activity_blood_oxygen);
      sKeys.put("layout/v2_activity_blood_pressure_0", R.layout.v2_activity_blood_pressure);
      sKeys.put("layout/v2_activity_choice_clock_dial_0", R.layout.v2_activity_choice_clock_dial);
      sKeys.put("layout/v2_activity_choose_sport_0", R.layout.v2_activity_choose_sport);
      sKeys.put("layout/v2_activity_countbackwords_0", R.layout.v2_activity_countbackwords);
      sKeys.put("layout/v2_activity_drink_remind_0", R.layout.v2_activity_drink_remind);
      sKeys.put("layout/v2_activity_ecard_0", R.layout.v2_activity_ecard);
      sKeys.put("layout/v2_activity_ecg_0", R.layout.v2_activity_ecg);
      sKeys.put("layout/v2_activity_filedownload_0", R.layout.v2_activity_filedownload);
      sKeys.put("layout/v2_activity_force_ota_update_0", R.layout.v2_activity_force_ota_update);
      sKeys.put("layout/v2_activity_gps_sport_0", R.layout.v2_activity_gps_sport);
      sKeys.put("layout/v2_activity_gps_sport_detail_0", R.layout.v2_activity_gps_sport_detail);
      sKeys.put("layout/v2_activity_gps_sport_record_0", R.layout.v2_activity_gps_sport_record);
      sKeys.put("layout/v2_activity_gps_sport_setting_0", R.layout.v2_activity_gps_sport_setting);
      sKeys.put("layout/v2_activity_lift_wrist_bright_0", R.layout.v2_activity_lift_wrist_bright);
      sKeys.put("layout/v2_activity_login_0", R.layout.v2_activity_login);
      sKeys.put("layout/v2_activity_main_0", R.layout.v2_activity_main);
      sKeys.put("layout/v2_activity_mark_remind_0", R.layout.v2_activity_mark_remind);
      sKeys.put("layout/v2_activity_menstrual_calendar_0", R.layout.v2_activity_menstrual_calendar);
      sKeys.put("layout/v2_activity_menstrual_cycle_0", R.layout.v2_activity_menstrual_cycle);
      sKeys.put("layout/v2_activity_modify_clock_dial_0", R.layout.v2_activity_modify_clock_dial);
      sKeys.put("layout/v2_activity_music_control_0", R.layout.v2_activity_music_control);
      sKeys.put("layout/v2_activity_phone_switch_0", R.layout.v2_activity_phone_switch);
      sKeys.put("layout/v2_activity_photo_0", R.layout.v2_activity_photo);
      sKeys.put("layout/v2_activity_photo1_0", R.layout.v2_activity_photo1);
      sKeys.put("layout/v2_activity_pressure_0", R.layout.v2_activity_pressure);
      sKeys.put("layout/v2_activity_reminders_mode_0", R.layout.v2_activity_reminders_mode);
      sKeys.put("layout/v2_activity_three_part_access_0", R.layout.v2_activity_three_part_access);
      sKeys.put("layout/v2_activity_time_format_0", R.layout.v2_activity_time_format);
      sKeys.put("layout/v2_fragment_connect_bt_0", R.layout.v2_fragment_connect_bt);
      sKeys.put("layout/v2_fragment_demo_0", R.layout.v2_fragment_demo);
      sKeys.put("layout/v2_fragment_equipment_0", R.layout.v2_fragment_equipment);
      sKeys.put("layout/v2_fragment_gps_sport_detail_map_0", R.layout.v2_fragment_gps_sport_detail_map);
      sKeys.put("layout/v2_fragment_gps_sport_detail_timer_0", R.layout.v2_fragment_gps_sport_detail_timer);
      sKeys.put("layout/v2_fragment_home_0", R.layout.v2_fragment_home);
      // The last entry closes the 42 tags, one for each key in INTERNAL_LAYOUT_ID_LOOKUP; a tag
      // added here without the matching lookup entry and case would let getLayoutId return an id
      // that getDataBinder then answers with null.
      sKeys.put("layout/v2_fragment_sport_0", R.layout.v2_fragment_sport);
    }
  }
}
