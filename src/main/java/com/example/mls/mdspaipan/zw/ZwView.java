/*
 * Builds and shows a Zi Wei chart screen from the static birth record in BirthData and the chart
 * options in ZwSettings. onCreate first derives the year stem and branch, the hour branch, the
 * month and day, and the ming and body palace pillars, either through computePillars or from the
 * term settings. It then asks ZwChartHelper for the bureau and the star branches and keeps them in
 * fields. The twelve palace cells are filled afterwards by buildStarLines and buildPalaceNotes,
 * which only read those fields, so they must run after them. onResume and openSettings share
 * ZwSettings.settingsOpened to offer a rebuild when options change.
 */
package com.example.mls.mdspaipan.zw;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mls.mdspaipan.R;

import lib.paipan.engine.core.birth.BirthData;
import lib.paipan.engine.core.ganzhi.StringUtil;
import lib.paipan.engine.core.ziwei.ZwChartHelper;
import lib.paipan.engine.core.ziwei.ZwSettings;
import lib.util.common.helper.TextJoiner;

import java.util.ArrayList;

/**
 * Each value computed in onCreate is kept as a public field so the per-palace builders can compare
 * it with the branch they are filling; the view suffixes map to branches as 0 巳, 1 午, 2 未, 3 申, 4
 * 辰, 7 酉, 8 卯, 11 戌, 12 寅, 13 丑, 14 子, 15 亥.
 */
public class ZwView  extends Activity {
	
	//合成字符串函数
	class LineBuilder
	{
		/**
		 * Accumulated text; it stays empty until a non-empty line arrives.
		 */
		public String text="";
		public LineBuilder()
		{
		}
		/**
		 * Puts a newline only between lines, so appending "a", then "" or null, then "b" leaves
		 * "a\nb" with no leading or trailing newline.
		 */
		public void appendLine(String line)
		{
			if(line==null || line.length()<1)return;
			String sep;
			if(text.length()<1)
			{
				sep="";
			}
			else sep="\n";
			text=text+sep+line;
		}
		/**
		 * A null or empty list adds nothing; entries go through appendLine one by one, so empty
		 * entries inside the list are skipped too.
		 */
		public void appendLines(ArrayList<String> lines)
		{
			if(lines==null || lines.size()<1)return;
			for(int i=0; i<lines.size(); i++){
				String line=lines.get(i);
				appendLine(line);
			}
		}
	}
	
	
	//本类中用到的字符串常量
	
	public String branchSi="巳", branchWu="午", branchWei="未", branchShen="申",  branchChen="辰", branchYou="酉", branchMao="卯", branchXu="戌", branchYin="寅", branchChou="丑", branchZi="子",  branchHai="亥";
		
	
	//下方实现 各个宫的的宫名的显示
	public TextView palaceNameTv0=null, palaceNameTv1=null, palaceNameTv2=null, palaceNameTv3=null, palaceNameTv4=null, palaceNameTv7=null, palaceNameTv8=null, palaceNameTv11=null, palaceNameTv12=null, palaceNameTv13=null, palaceNameTv14=null, palaceNameTv15=null, palaceNameTvMid;
	//下方实现 各个宫的的大限的显示
	public TextView palaceDxTv0=null, palaceDxTv1=null, palaceDxTv2=null, palaceDxTv3=null, palaceDxTv4=null, palaceDxTv7=null, palaceDxTv8=null, palaceDxTv11=null, palaceDxTv12=null, palaceDxTv13=null, palaceDxTv14=null, palaceDxTv15=null;
	
	//下方实现 各个宫的的所示的显示
	public TextView palaceSsTv0=null, palaceSsTv1=null, palaceSsTv2=null, palaceSsTv3=null, palaceSsTv4=null, palaceSsTv7=null, palaceSsTv8=null, palaceSsTv11=null, palaceSsTv12=null, palaceSsTv13=null, palaceSsTv14=null, palaceSsTv15=null, palaceSsTvMid;
	
	//下方实现 各个宫的的所示注释的显示
	public TextView palaceSsZhuTv0=null, palaceSsZhuTv1=null, palaceSsZhuTv2=null, palaceSsZhuTv3=null, palaceSsZhuTv4=null, palaceSsZhuTv7=null, palaceSsZhuTv8=null, palaceSsZhuTv11=null, palaceSsZhuTv12=null, palaceSsZhuTv13=null, palaceSsZhuTv14=null, palaceSsZhuTv15=null;
	
	//下方实现 各个宫的的所示各宫地支的显示
	public TextView palaceDizhiTv0=null, palaceDizhiTv1=null, palaceDizhiTv2=null, palaceDizhiTv3=null, palaceDizhiTv4=null, palaceDizhiTv7=null, palaceDizhiTv8=null, palaceDizhiTv11=null, palaceDizhiTv12=null, palaceDizhiTv13=null, palaceDizhiTv14=null, palaceDizhiTv15=null;
	
	
	//需要值类，它们的具体值先通过计算得到取值
	public String yearPillar="",yearStem="",yearBranch="",hourBranch="",mingPillar="",bodyPillar="",mingStem="",mingBranch="",bodyBranch="";

	/**
	 * birthYear, birthMonth and birthDay are filled in onCreate from BirthData, and from
	 * ZwSettings in term mode.
	 */
	public int birthYear=0,birthMonth=0,birthDay=0;
	
	/**
	 * chartMode decides the pillar path: only "jq_pp" uses the term settings, and any other value,
	 * including an empty one, takes computePillars. leapMonthOption is read only by
	 * computePillars.
	 */
	public String chartMode="", leapMonthOption="";
	
	/**
	 * Results from ZwChartHelper; ziWeiBranch also decides where buildPalaceNotes inserts 紫微, and
	 * bureau feeds daXianOf and starTableColumn.
	 */
	public String bureau="",ziWeiBranch="",mingMaster="",bodyMaster="",ziDouBranch="";

	/**
	 * True when gender 1 meets a yang year stem or gender 0 meets a yin one; every other pairing,
	 * including a gender value other than 0 or 1, leaves it false. It is passed to daXianOf,
	 * boShiStarList and starTableColumn.
	 */
	public boolean isForward=false;
	
	/**
	 * Copied from BirthData.gender in onCreate; the initial 1 is replaced before it is used.
	 */
	public int genderFlag=1;
	
	/**
	 * Each of these holds a branch name that buildStarLines or buildPalaceNotes compares with the
	 * branch being filled, whatever its suffix says; a value still empty matches none of the
	 * twelve branch constants.
	 */
	public String zuoFuBranch="", youBiBranch="", wenChangBranch="", wenQuBranch="", sanTaiStar="", baZuoStar="", enGuangStar="", tianGuiStar="", boShiStar="", huoXingBranch="", lingXingBranch="", qingYangBranch="", tuoLuoBranch="", xunKongA="", xunKongB="";
	
	/**
	 * Built from boShiStar and isForward; listStarAt picks the entry that belongs to a given
	 * branch.
	 */
	public ArrayList<String> boShiStarList=null;
	
	/**
	 * tianCaiStar starts empty and is set only while the palace names are filled, when a palace
	 * name equals tianCaiPalace. qingYangStar and tuoLuoStar are display names, not branches.
	 */
	public String siHuaText="", tianCaiStar="", tianShouStar="", jieKongStar="", tianCaiPalace="", qingYangStar="擎羊", tuoLuoStar="陀罗";
	
	/**
	 * Display names that buildPalaceNotes appends when the matching branch field equals the palace
	 * branch.
	 */
	public String wenChangStar="文昌", wenQuStar="文曲", huoXingStar="火星", lingXingStar="铃星", zuoFuStar="左辅", youBiStar="右弼";
	
	
	/**
	 * Created at the start of onCreate; every chart lookup other than the static ZwChartHelper
	 * calls goes through this instance.
	 */
	public ZwChartHelper chartHelper=null;
	
	
	//标题上细节提示标签
	public TextView chartTitleTv=null;
	
	

	/**
	 * The order of steps matters: pillars first, then helper values, then palace names, which set
	 * tianCaiStar, then the star texts that read it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.activity_zw_view);
		
		chartHelper=new ZwChartHelper();
		
		//设置退出按钮的功能
		ImageView backIv=findViewById(R.id.srg_view_title_back_iv);
		// Back closes the activity through the static closeFrom.
		backIv.setOnClickListener(
				new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						closeFrom(ZwView.this);
					}
				}
				);
		
		//设置设置按钮的功能
		TextView ppSetTv=findViewById(R.id.srg_view_pp_set_tv);
		// Opens the settings screen, which also marks settingsOpened so onResume checks for
		// changes.
		ppSetTv.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				openSettingsFrom(ZwView.this);
			}
		});
		
		
		//初始化各个变量
		
		birthYear=BirthData.lunarYear;
		// birthMonth starts as the lunar month and birthDay as the lunar day. Term mode replaces
		// both with the term month and day, and computePillars may still bump birthMonth for a leap
		// month.
		birthMonth=BirthData.lunarMonth;
		birthDay=BirthData.lunarDay;
		
		//得到排盘设置型的变量值
		chartMode= ZwSettings.getChartMode(this);
		// Both options are read once here; a later change in settings reaches this screen only
		// through the rebuild offered in onResume.
		leapMonthOption= ZwSettings.getLeapMonthOption(this);
		
		
		//计算年月日时相关的值
		if(chartMode.equals("nl_pp") || !chartMode.equals("jq_pp")){
			//传统排盘
			computePillars();
		}
		else{
			//计算节气排盘
			yearPillar = BirthData.yearPillar;
			// The term path takes the year pillar from BirthData, while computePillars derives it
			// from the lunar year; both expect at least two characters.
			yearStem = yearPillar.substring(0, 1);
			yearBranch = yearPillar.substring(1, 2);
			// hourBranch is the second character of the birth hour pillar in both modes, the same
			// as in computePillars.
			hourBranch = BirthData.hourPillar.substring(1, 2);
			birthMonth=ZwSettings.termMonth;
			// The clamp writes back into ZwSettings.termDay, so the day shown in the term line
			// below is capped as well: a stored 32 becomes 30 both here and on screen.
			if(ZwSettings.termDay>30)ZwSettings.termDay=30;
			birthDay=ZwSettings.termDay;
			
			// If the helper returns anything other than exactly two characters, mingStem and
			// mingBranch keep their previous values.
			mingPillar=ZwChartHelper.mingPalacePillar(yearStem, birthMonth, hourBranch);
			if(mingPillar!=null && mingPillar.length()==2){
				mingStem=mingPillar.substring(0, 1);
				mingBranch=mingPillar.substring(1, 2);
			}
			
			// Only the branch of the body pillar is kept; its stem is not read on this screen.
			bodyPillar=ZwChartHelper.bodyPalacePillar(yearStem, birthMonth, hourBranch);
			if(bodyPillar!=null && bodyPillar.length()==2){
				bodyBranch=bodyPillar.substring(1, 2);
			}
		}
		
		
		//设置阴历日期时间显示
		TextView bothTimeTv=findViewById(R.id.srg_view_bothtime_tv);
		
		TextView bzTv=findViewById(R.id.srg_view_bz_tv);
		String bothTimeStr="";
		//只显示两个日期（日历日期和农历日期）
		
		
		//先显示阳历
		bothTimeStr="";
		// With a known hour, the solar line carries hour, minute and an optional summer-time note;
		// without one it stops at the day and says the hour is unknown.
		if(!BirthData.hourUnknown){
			bothTimeStr=bothTimeStr+"出生时间: 阳历"+BirthData.solarYear+"年"+BirthData.solarMonth+"月"+BirthData.solarDay+"日"+BirthData.solarHour+"时";
			bothTimeStr=bothTimeStr+BirthData.solarMinute+"分";
			if(BirthData.summerTime){
				bothTimeStr=bothTimeStr+"(夏令时校正)";
			}
		}
		else{
			bothTimeStr=bothTimeStr+"出生时间: 阳历"+BirthData.solarYear+"年"+BirthData.solarMonth+"月";
			bothTimeStr=bothTimeStr+BirthData.solarDay+"日，时辰不详";
		}
		
		// Adds 闰 between 年 and the month text for a leap lunar month.
		String runTxt="年";
		if(BirthData.leapMonth){
			runTxt="年闰";
		}
		//再显示阴历
		if(!BirthData.hourUnknown){
			// The lunar hour is shown as the second character of the hour pillar followed by 时.
			bothTimeStr=bothTimeStr+"\n出生时间: 农历"+BirthData.lunarYear+runTxt+BirthData.lunarMonthText+"月"+BirthData.lunarDayText+",";
			bothTimeStr=bothTimeStr+BirthData.hourPillar.substring(1,2)+"时";
		}
		else{
			bothTimeStr=bothTimeStr+"\n出生时间: 农历"+BirthData.lunarYear+runTxt+BirthData.lunarMonthText+"月"+BirthData.lunarDayText;
		}
				
		//节气排盘时显示节气及其后的天数
		if(chartMode.equals("jq_pp")){
			// Shown only in term mode; it reads ZwSettings after the clamp above, so termDay is at
			// most 30.
			bothTimeStr=bothTimeStr+"\n"+ZwSettings.termName+"("+ZwSettings.termMonth+"月)后第";
			bothTimeStr=bothTimeStr+ZwSettings.termDay+"日";
		}
		bothTimeTv.setText(bothTimeStr);
		
		//显示八字
		bothTimeStr="";
		// Two rows: the first characters of the year, month, day and hour pillars, then their
		// second characters, each separated by two spaces; every pillar must have at least two
		// characters.
		bothTimeStr=bothTimeStr+BirthData.yearPillar.substring(0, 1);
		bothTimeStr=bothTimeStr+"  ";
		bothTimeStr=bothTimeStr+BirthData.monthPillar.substring(0, 1);
		bothTimeStr=bothTimeStr+"  ";
		bothTimeStr=bothTimeStr+BirthData.dayPillar.substring(0, 1);
		bothTimeStr=bothTimeStr+"  ";
		bothTimeStr=bothTimeStr+BirthData.hourPillar.substring(0, 1);
		bothTimeStr=bothTimeStr+"\n";
		bothTimeStr=bothTimeStr+BirthData.yearPillar.substring(1, 2);
		bothTimeStr=bothTimeStr+"  ";
		bothTimeStr=bothTimeStr+BirthData.monthPillar.substring(1, 2);
		bothTimeStr=bothTimeStr+"  ";
		bothTimeStr=bothTimeStr+BirthData.dayPillar.substring(1, 2);
		bothTimeStr=bothTimeStr+"  ";
		bothTimeStr=bothTimeStr+BirthData.hourPillar.substring(1, 2);
		// Gender 1 shows 乾; any other value shows 坤.
		if(BirthData.gender==1){
			bothTimeStr=bothTimeStr+"  乾";
		}
		else{
			bothTimeStr=bothTimeStr+"  坤";
		}
		bzTv.setText(bothTimeStr);
		
		//设置八字注释
		TextView bzzcTv=findViewById(R.id.srg_view_pp_note_tv);
		// Any mode other than jq_pp is labelled as lunar, matching the pillar path chosen above.
		String bzzcTxt="以农历时间排盘";
		if(chartMode.equals("jq_pp")){
			bzzcTxt="以节气时间排盘";
		}
		bzzcTv.setText(bzzcTxt);
		
		//设置标题
		chartTitleTv=findViewById(R.id.zwsrg_view_title_title);
		
		
		
		
		//首先找到各个宫显示用标签的ID
		palaceNameTv0=findViewById(R.id.seg_gong_name_tv_0);
		// All twelve name views are looked up before the first setText below; the suffixes skip 5,
		// 6, 9 and 10.
		palaceNameTv1=findViewById(R.id.seg_gong_name_tv_1);
		palaceNameTv2=findViewById(R.id.seg_gong_name_tv_2);
		palaceNameTv3=findViewById(R.id.seg_gong_name_tv_3);
		palaceNameTv4=findViewById(R.id.seg_gong_name_tv_4);
		palaceNameTv7=findViewById(R.id.seg_gong_name_tv_7);
		palaceNameTv8=findViewById(R.id.seg_gong_name_tv_8);
		palaceNameTv11=findViewById(R.id.seg_gong_name_tv_11);
		palaceNameTv12=findViewById(R.id.seg_gong_name_tv_12);
		palaceNameTv13=findViewById(R.id.seg_gong_name_tv_13);
		palaceNameTv14=findViewById(R.id.seg_gong_name_tv_14);
		palaceNameTv15=findViewById(R.id.seg_gong_name_tv_15);
		
		palaceDxTv0=findViewById(R.id.seg_gong_dx_tv_0);
		palaceDxTv1=findViewById(R.id.seg_gong_dx_tv_1);
		palaceDxTv2=findViewById(R.id.seg_gong_dx_tv_2);
		palaceDxTv3=findViewById(R.id.seg_gong_dx_tv_3);
		palaceDxTv4=findViewById(R.id.seg_gong_dx_tv_4);
		palaceDxTv7=findViewById(R.id.seg_gong_dx_tv_7);
		palaceDxTv8=findViewById(R.id.seg_gong_dx_tv_8);
		palaceDxTv11=findViewById(R.id.seg_gong_dx_tv_11);
		palaceDxTv12=findViewById(R.id.seg_gong_dx_tv_12);
		palaceDxTv13=findViewById(R.id.seg_gong_dx_tv_13);
		palaceDxTv14=findViewById(R.id.seg_gong_dx_tv_14);
		palaceDxTv15=findViewById(R.id.seg_gong_dx_tv_15);
		
		palaceSsTv0=findViewById(R.id.seg_gong_ss_tv_0);
		palaceSsTv1=findViewById(R.id.seg_gong_ss_tv_1);
		palaceSsTv2=findViewById(R.id.seg_gong_ss_tv_2);
		palaceSsTv3=findViewById(R.id.seg_gong_ss_tv_3);
		palaceSsTv4=findViewById(R.id.seg_gong_ss_tv_4);
		palaceSsTv7=findViewById(R.id.seg_gong_ss_tv_7);
		palaceSsTv8=findViewById(R.id.seg_gong_ss_tv_8);
		palaceSsTv11=findViewById(R.id.seg_gong_ss_tv_11);
		palaceSsTv12=findViewById(R.id.seg_gong_ss_tv_12);
		palaceSsTv13=findViewById(R.id.seg_gong_ss_tv_13);
		palaceSsTv14=findViewById(R.id.seg_gong_ss_tv_14);
		palaceSsTv15=findViewById(R.id.seg_gong_ss_tv_15);
		
		palaceSsZhuTv0=findViewById(R.id.seg_gong_ss_zhu_tv_0);
		palaceSsZhuTv1=findViewById(R.id.seg_gong_ss_zhu_tv_1);
		palaceSsZhuTv2=findViewById(R.id.seg_gong_ss_zhu_tv_2);
		palaceSsZhuTv3=findViewById(R.id.seg_gong_ss_zhu_tv_3);
		palaceSsZhuTv4=findViewById(R.id.seg_gong_ss_zhu_tv_4);
		palaceSsZhuTv7=findViewById(R.id.seg_gong_ss_zhu_tv_7);
		palaceSsZhuTv8=findViewById(R.id.seg_gong_ss_zhu_tv_8);
		palaceSsZhuTv11=findViewById(R.id.seg_gong_ss_zhu_tv_11);
		palaceSsZhuTv12=findViewById(R.id.seg_gong_ss_zhu_tv_12);
		palaceSsZhuTv13=findViewById(R.id.seg_gong_ss_zhu_tv_13);
		palaceSsZhuTv14=findViewById(R.id.seg_gong_ss_zhu_tv_14);
		palaceSsZhuTv15=findViewById(R.id.seg_gong_ss_zhu_tv_15);
		
		palaceDizhiTv0=findViewById(R.id.seg_gong_dizhi_tv_0);
		palaceDizhiTv1=findViewById(R.id.seg_gong_dizhi_tv_1);
		palaceDizhiTv2=findViewById(R.id.seg_gong_dizhi_tv_2);
		palaceDizhiTv3=findViewById(R.id.seg_gong_dizhi_tv_3);
		palaceDizhiTv4=findViewById(R.id.seg_gong_dizhi_tv_4);
		palaceDizhiTv7=findViewById(R.id.seg_gong_dizhi_tv_7);
		palaceDizhiTv8=findViewById(R.id.seg_gong_dizhi_tv_8);
		palaceDizhiTv11=findViewById(R.id.seg_gong_dizhi_tv_11);
		palaceDizhiTv12=findViewById(R.id.seg_gong_dizhi_tv_12);
		palaceDizhiTv13=findViewById(R.id.seg_gong_dizhi_tv_13);
		palaceDizhiTv14=findViewById(R.id.seg_gong_dizhi_tv_14);
		palaceDizhiTv15=findViewById(R.id.seg_gong_dizhi_tv_15);
		
		
		// The title changes only in term mode; otherwise it keeps the text from the layout.
		if(chartMode.equals("jq_pp")){
			chartTitleTv.setText("紫微斗数(节气版)");
		}
		
		
		
		//计算一些要用的数值等
		bureau= chartHelper.bureauOf(mingStem, mingBranch);
		// Uses the bureau just computed from the ming pillar, and birthDay, which in term mode is
		// the clamped term day.
		ziWeiBranch= chartHelper.ziWeiBranchOf(bureau, birthDay);
		mingMaster= chartHelper.mingMasterOf(mingBranch);
		bodyMaster= chartHelper.bodyMasterOf(yearBranch);
		// Uses birthMonth after any leap adjustment made in computePillars.
		ziDouBranch= chartHelper.ziDouBranchOf(birthMonth, hourBranch);
		siHuaText= chartHelper.siHuaOf(yearStem);
		genderFlag= BirthData.gender;
		isForward= false;
		// Worked case: gender 1 with a stem that StringUtil.yinYang reports as 阳 gives true, while
		// gender 0 with that same stem leaves false.
		if(genderFlag==1 && StringUtil.yinYang(yearStem).equals("阳")){
			isForward= true;
		}
		if(genderFlag==0 && StringUtil.yinYang(yearStem).equals("阴")){
			isForward= true;
		}
		
		
		jieKongStar= chartHelper.jieKongBranchOf(yearStem);
		// Needs bodyBranch, so it runs after the pillar step; if bodyPillar was not two
		// characters, bodyBranch is still empty here.
		tianShouStar= chartHelper.tianShouBranchOf(bodyBranch, yearBranch);
		tianCaiPalace= chartHelper.tianCaiPalaceOf(yearBranch);
		//有资格坐三台八座的基础值
		zuoFuBranch= chartHelper.zuoFuBranchOf(birthMonth);
		// zuoFuBranch and youBiBranch feed sanTaiBranchOf and baZuoBranchOf below, and
		// wenChangBranch and wenQuBranch feed the 恩光 and 天贵 lookups, so these four must come
		// first.
		youBiBranch= chartHelper.youBiBranchOf(birthMonth);
		wenChangBranch= chartHelper.wenChangBranchOf(hourBranch);
		wenQuBranch= chartHelper.wenQuBranchOf(hourBranch);
		
		// boShiStar holds a branch and must be set before boShiStarList is built from it.
		boShiStar=chartHelper.boShiBranchOf(yearStem);
		qingYangBranch= chartHelper.qingYangBranchOf(yearStem);
		tuoLuoBranch= chartHelper.tuoLuoBranchOf(yearStem);
		
		sanTaiStar= chartHelper.sanTaiBranchOf(zuoFuBranch, birthDay);
		baZuoStar=chartHelper.baZuoBranchOf(youBiBranch, birthDay);
		enGuangStar= chartHelper.enGuangBranchOf(wenChangBranch, birthDay);
		tianGuiStar= chartHelper.tianGuiBranchOf(wenQuBranch, birthDay);
		boShiStarList=chartHelper.boShiStarList(boShiStar, isForward);
		huoXingBranch= chartHelper.huoXingBranchOf(yearBranch, hourBranch);
		lingXingBranch= chartHelper.lingXingBranchOf(yearBranch, hourBranch);
		String xunKongStr= chartHelper.xunKongOf(yearStem, yearBranch);
		// A result that is not exactly two characters leaves xunKongA and xunKongB empty, so no
		// palace receives 旬空.
		if(xunKongStr!=null && xunKongStr.length()==2){
			xunKongA=xunKongStr.substring(0, 1);
			xunKongB=xunKongStr.substring(1, 2);
		}
		
		//显示各宫地支
		palaceDizhiTv0.setText(StringUtil.palaceGanZhi(yearStem, branchSi));
		
		// Each palace shows a stem-branch pair formed from the year stem and that palace's fixed
		// branch.
		palaceDizhiTv1.setText(StringUtil.palaceGanZhi(yearStem, branchWu));
		
		palaceDizhiTv2.setText(StringUtil.palaceGanZhi(yearStem, branchWei));
		
		palaceDizhiTv3.setText(StringUtil.palaceGanZhi(yearStem, branchShen));
		
		palaceDizhiTv4.setText(StringUtil.palaceGanZhi(yearStem, branchChen));
		
		palaceDizhiTv7.setText(StringUtil.palaceGanZhi(yearStem, branchYou));
		
		palaceDizhiTv8.setText(StringUtil.palaceGanZhi(yearStem, branchMao));
		
		palaceDizhiTv11.setText(StringUtil.palaceGanZhi(yearStem, branchXu));
		
		palaceDizhiTv12.setText(StringUtil.palaceGanZhi(yearStem, branchYin));
		
		palaceDizhiTv13.setText(StringUtil.palaceGanZhi(yearStem, branchChou));
		
		palaceDizhiTv14.setText(StringUtil.palaceGanZhi(yearStem, branchZi));
		
		palaceDizhiTv15.setText(StringUtil.palaceGanZhi(yearStem, branchHai));
		
		
		
		
		
		//各宫宫名及大限，宫名与天才宫相同时记下天才所在地支
		//巳宫
		String zhiStr=ZwChartHelper.palaceNameOf(mingBranch, branchSi);
		// zhiStr first holds the palace name for 巳, which is also what daXianOf receives, and is
		// then overwritten by the da xian text; the eleven blocks below repeat this with their own
		// branch.
		palaceNameTv0.setText(zhiStr);
		// If several palace names equal tianCaiPalace, the later block wins; this name pass must
		// finish before the star pass below, since buildStarLines reads tianCaiStar.
		if(zhiStr.equals(tianCaiPalace)){
			tianCaiStar=branchSi;
		}
		zhiStr=chartHelper.daXianOf(bureau,isForward, zhiStr);
		palaceDxTv0.setText(zhiStr);
		
		
		//午宫
		zhiStr=ZwChartHelper.palaceNameOf(mingBranch, branchWu);
		palaceNameTv1.setText(zhiStr);
		if(zhiStr.equals(tianCaiPalace)){
			tianCaiStar=branchWu;
		}
		zhiStr=chartHelper.daXianOf(bureau,isForward, zhiStr);
		palaceDxTv1.setText(zhiStr);
		
		//未宫
		zhiStr=ZwChartHelper.palaceNameOf(mingBranch, branchWei);
		palaceNameTv2.setText(zhiStr);
		if(zhiStr.equals(tianCaiPalace)){
			tianCaiStar=branchWei;
		}
		zhiStr=chartHelper.daXianOf(bureau,isForward, zhiStr);
		palaceDxTv2.setText(zhiStr);
		
		//申宫
		zhiStr=ZwChartHelper.palaceNameOf(mingBranch, branchShen);
		palaceNameTv3.setText(zhiStr);
		if(zhiStr.equals(tianCaiPalace)){
			tianCaiStar=branchShen;
		}
		zhiStr=chartHelper.daXianOf(bureau,isForward, zhiStr);
		palaceDxTv3.setText(zhiStr);
		
		//辰宫
		zhiStr=ZwChartHelper.palaceNameOf(mingBranch, branchChen);
		palaceNameTv4.setText(zhiStr);
		if(zhiStr.equals(tianCaiPalace)){
			tianCaiStar=branchChen;
		}
		zhiStr=chartHelper.daXianOf(bureau,isForward, zhiStr);
		palaceDxTv4.setText(zhiStr);
		
		//酉宫
		zhiStr=ZwChartHelper.palaceNameOf(mingBranch, branchYou);
		palaceNameTv7.setText(zhiStr);
		if(zhiStr.equals(tianCaiPalace)){
			tianCaiStar=branchYou;
		}
		zhiStr=chartHelper.daXianOf(bureau,isForward, zhiStr);
		palaceDxTv7.setText(zhiStr);
		
		
		//卯宫
		zhiStr=ZwChartHelper.palaceNameOf(mingBranch, branchMao);
		palaceNameTv8.setText(zhiStr);
		if(zhiStr.equals(tianCaiPalace)){
			tianCaiStar=branchMao;
		}
		zhiStr=chartHelper.daXianOf(bureau,isForward, zhiStr);
		palaceDxTv8.setText(zhiStr);
		
		//戌宫
		zhiStr=ZwChartHelper.palaceNameOf(mingBranch, branchXu);
		palaceNameTv11.setText(zhiStr);
		if(zhiStr.equals(tianCaiPalace)){
			tianCaiStar=branchXu;
		}
		zhiStr=chartHelper.daXianOf(bureau,isForward, zhiStr);
		palaceDxTv11.setText(zhiStr);
		
		//寅宫
		zhiStr=ZwChartHelper.palaceNameOf(mingBranch, branchYin);
		palaceNameTv12.setText(zhiStr);
		if(zhiStr.equals(tianCaiPalace)){
			tianCaiStar=branchYin;
		}
		zhiStr=chartHelper.daXianOf(bureau,isForward, zhiStr);
		palaceDxTv12.setText(zhiStr);
		
		//丑宫
		zhiStr=ZwChartHelper.palaceNameOf(mingBranch, branchChou);
		palaceNameTv13.setText(zhiStr);
		if(zhiStr.equals(tianCaiPalace)){
			tianCaiStar=branchChou;
		}
		zhiStr=chartHelper.daXianOf(bureau,isForward, zhiStr);
		palaceDxTv13.setText(zhiStr);
		
		//子宫
		zhiStr=ZwChartHelper.palaceNameOf(mingBranch, branchZi);
		palaceNameTv14.setText(zhiStr);
		if(zhiStr.equals(tianCaiPalace)){
			tianCaiStar=branchZi;
		}
		zhiStr=chartHelper.daXianOf(bureau,isForward, zhiStr);
		palaceDxTv14.setText(zhiStr);
		
		//亥宫
		zhiStr=ZwChartHelper.palaceNameOf(mingBranch, branchHai);
		palaceNameTv15.setText(zhiStr);
		if(zhiStr.equals(tianCaiPalace)){
			tianCaiStar=branchHai;
		}
		zhiStr=chartHelper.daXianOf(bureau,isForward, zhiStr);
		palaceDxTv15.setText(zhiStr);
		
		
	
		
		
		//显示各个宫的具体星耀
		//显示在巳宫的星耀
		zhiStr=buildStarLines(branchSi);
		// Each palace gets two texts: buildStarLines for the ss view and buildPalaceNotes for the
		// ss_zhu view.
		String zhuShiStr= buildPalaceNotes(branchSi);
		palaceSsTv0.setText(zhiStr);
		palaceSsZhuTv0.setText(zhuShiStr);
		
		//显示在午宫的星耀
		zhiStr=buildStarLines(branchWu);
		zhuShiStr= buildPalaceNotes(branchWu);
		palaceSsTv1.setText(zhiStr);
		palaceSsZhuTv1.setText(zhuShiStr);
		
		//显示在未宫的星耀
		zhiStr=buildStarLines(branchWei);
		zhuShiStr= buildPalaceNotes(branchWei);
		palaceSsTv2.setText(zhiStr);
		palaceSsZhuTv2.setText(zhuShiStr);
		
		//显示在申宫的星耀
		zhiStr=buildStarLines(branchShen);
		zhuShiStr= buildPalaceNotes(branchShen);
		palaceSsTv3.setText(zhiStr);
		palaceSsZhuTv3.setText(zhuShiStr);
		
		//显示在辰宫的星耀
		zhiStr=buildStarLines(branchChen);
		zhuShiStr= buildPalaceNotes(branchChen);
		palaceSsTv4.setText(zhiStr);
		palaceSsZhuTv4.setText(zhuShiStr);
		
		//显示在酉宫的星耀
		zhiStr=buildStarLines(branchYou);
		zhuShiStr= buildPalaceNotes(branchYou);
		palaceSsTv7.setText(zhiStr);
		palaceSsZhuTv7.setText(zhuShiStr);
		
		//显示在卯宫的星耀
		zhiStr=buildStarLines(branchMao);
		zhuShiStr= buildPalaceNotes(branchMao);
		palaceSsTv8.setText(zhiStr);
		palaceSsZhuTv8.setText(zhuShiStr);
		
		//显示在戌宫的星耀
		zhiStr=buildStarLines(branchXu);
		zhuShiStr= buildPalaceNotes(branchXu);
		palaceSsTv11.setText(zhiStr);
		palaceSsZhuTv11.setText(zhuShiStr);
		
		//显示在寅宫的星耀
		zhiStr=buildStarLines(branchYin);
		zhuShiStr= buildPalaceNotes(branchYin);
		palaceSsTv12.setText(zhiStr);
		palaceSsZhuTv12.setText(zhuShiStr);
		
		//显示在丑宫的星耀
		zhiStr=buildStarLines(branchChou);
		zhuShiStr= buildPalaceNotes(branchChou);
		palaceSsTv13.setText(zhiStr);
		palaceSsZhuTv13.setText(zhuShiStr);
		
		//显示在子宫的星耀
		zhiStr=buildStarLines(branchZi);
		zhuShiStr= buildPalaceNotes(branchZi);
		palaceSsTv14.setText(zhiStr);
		palaceSsZhuTv14.setText(zhuShiStr);
		
		//显示在亥宫的星耀
		zhiStr=buildStarLines(branchHai);
		zhuShiStr= buildPalaceNotes(branchHai);
		palaceSsTv15.setText(zhiStr);
		palaceSsZhuTv15.setText(zhuShiStr);
		
		
		
		
		//显示中间的具体星耀
		this.palaceNameTvMid=findViewById(R.id.seg_gong_name_tv_mid);
		this.palaceSsTvMid=findViewById(R.id.seg_gong_ss_tv_mid);
		TextView bsTvMid=findViewById(R.id.seg_gong_bz_tv_mid);
		
		//显示紫微在哪个宫位
		palaceNameTvMid.setText("紫微在"+ziWeiBranch);
		
		// Builds the centre summary; every line has a fixed prefix, so none is dropped as empty
		// even when its value is empty.
		LineBuilder builder=new LineBuilder();
		builder.appendLine("四化："+siHuaText);
		builder.appendLine(bureau+"局");
		builder.appendLine("子斗在"+ziDouBranch);
		builder.appendLine("命宫在"+mingBranch);
		builder.appendLine("身宫在"+bodyBranch);
		builder.appendLine("命主"+mingMaster);
		builder.appendLine("身主"+bodyMaster);
		palaceSsTvMid.setText(builder.text);
	
		
	}
	
	//按农历时间计算年柱、命宫和身宫
	public final void computePillars()
	{
		//闰月时按设置调整月份
		if(BirthData.leapMonth)
		{
			// Runs only on the lunar path and before any helper call, because mingPalacePillar,
			// bodyPalacePillar and the later lookups read the adjusted birthMonth. For a leap
			// month, "next" always adds one, while "this" and any unknown option leave it; no wrap
			// is applied, so month 12 with "next" becomes 13.
			if(leapMonthOption.equals("next")){
				birthMonth++;
			}
			else if(leapMonthOption.equals("this")){
			}
			else if(leapMonthOption.equals("half")){
				// In "half" mode, birthDay holds the lunar day here, so days 16 and later count
				// as the next month. Day 15 moves only when the solar hour is 23.
				if(birthDay>15)
				{

					birthMonth++;

				}
				if(birthDay==15 && BirthData.solarHour==23){
					birthMonth++;
				}
			}
		}
		
		// The remainder stays in 0..59 only for years from 1864 on; for 1984 it is 120 % 60 = 0,
		// and for 2000 it is 136 % 60 = 16.
		int yearGanZhiIndex=(birthYear-1864)%60;
		
		yearPillar=StringUtil.jiaZi[yearGanZhiIndex];
		// A pillar of any other length leaves yearStem and yearBranch as they were.
		if(yearPillar!=null && yearPillar.length()==2){
			yearStem=yearPillar.substring(0, 1);
			yearBranch=yearPillar.substring(1, 2);
		}
		
		// Must come before mingPalacePillar, which needs the hour branch.
		hourBranch=BirthData.hourPillar.substring(1, 2);
		mingPillar=ZwChartHelper.mingPalacePillar(yearStem, birthMonth, hourBranch);
		if(mingPillar!=null && mingPillar.length()==2){
			mingStem=mingPillar.substring(0, 1);
			mingBranch=mingPillar.substring(1, 2);
		}

		
		bodyPillar=ZwChartHelper.bodyPalacePillar(yearStem, birthMonth, hourBranch);
		if(bodyPillar!=null && bodyPillar.length()==2){
			bodyBranch=bodyPillar.substring(1, 2);
		}
		
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		// settingsOpened is set only by openSettings, so returning from any other screen skips the
		// check.
		if(ZwSettings.settingsOpened){
			boolean settingsChanged=false;
			// A change in either the mode or the option, compared with its value before the
			// settings screen, counts as a change.
			if(!(ZwSettings.modeNow.equals(ZwSettings.modeBefore) && ZwSettings.optionNow.equals(ZwSettings.optionBefore))){
				settingsChanged=true;
			}
			
			if(settingsChanged){
				//设置有变化时询问是否重排
				String changeTxt="排盘设置已改变，是否重排？";
				
				// The dialog only offers a rebuild; choosing 取消 keeps the chart built from the old
				// settings.
				TextJoiner.dialogBuilder(ZwView.this, changeTxt)
				.setPositiveButton("重排", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						reopenChart();
					}
				})
				.setNegativeButton("取消", null)
				.show();
			}
			// Cleared right after the dialog is shown, not after the answer, so a later resume
			// does not prompt again for the same visit.
			ZwSettings.settingsOpened=false;
		}
	}
	
	/**
	 * Lines come out in a fixed order: the month, hour, year-branch and year-stem star lists, then
	 * the single named stars, the Bo Shi list entry, the two year-branch stars, the table star and
	 * finally 旬空. Null or empty results add no line, since LineBuilder skips them.
	 */
	public final String buildStarLines(String branchName)
	{
		LineBuilder builder=new LineBuilder();
		
		ArrayList<String> starRows= chartHelper.monthStarsAt(birthMonth, branchName);
		builder.appendLines(starRows);
		
		starRows= chartHelper.hourStarsAt(hourBranch, branchName);
		builder.appendLines(starRows);
		
		starRows= chartHelper.yearBranchStarsAt(yearBranch, branchName);
		builder.appendLines(starRows);
		
		starRows= chartHelper.yearStemStarsAt(yearStem, branchName);
		builder.appendLines(starRows);
		
		// Fetched here but appended later, after 截空, to keep the output order.
		String listStar=chartHelper.listStarAt(boShiStarList, branchName);
		
		//按局数在星表中查找落在本宫的星
		int tableColumn=chartHelper.starTableColumn(bureau, isForward);
		// Stays empty when the column is negative or when no row holds the branch.
		String tableStar="";
		if(tableColumn>=0){
			// Scans the twelve rows of the chosen column and takes the name in column 0 of the
			// first row whose cell equals the branch; if rows 3 and 7 both held this branch, only
			// row 3's name is used.
			for(int row=0; row<12; row++){
				if(ZwChartHelper.starTable[row][tableColumn].equals(branchName)){
					tableStar=ZwChartHelper.starTable[row][0];
					break;
				}
			}
		}
		
		// sanTaiStar, baZuoStar, enGuangStar and tianGuiStar hold branches despite their names;
		// each match adds that star's fixed label.
		if(branchName.equals(sanTaiStar))
		{
			builder.appendLine("三台");
		}
		if(branchName.equals(baZuoStar))
		{
			builder.appendLine("八座");
		}
		if(branchName.equals(enGuangStar))
		{
			builder.appendLine("恩光");
		}
		if(branchName.equals(tianGuiStar))
		{
			builder.appendLine("天贵");
		}
		
		
		//加入天伤和天使星耀
		if(chartHelper.hasTianShang(mingBranch, branchName))
		{
			builder.appendLine("天伤");
		}
		if(chartHelper.hasTianShi(mingBranch, branchName))
		{
			builder.appendLine("天使");
		}
		//加入博士星耀
		if(branchName.equals(boShiStar))
		{
			builder.appendLine("博士");
		}
		//天才
		if(branchName.equals(tianCaiStar))
		{
			// tianCaiStar is empty unless a palace name matched tianCaiPalace during the name pass
			// in onCreate.
			builder.appendLine("天才");
		}
		//天寿
		if(branchName.equals(tianShouStar))
		{
			builder.appendLine("天寿");
		}
		//截空
		if(branchName.equals(jieKongStar))
		{
			builder.appendLine("截空");
		}
		
		builder.appendLine(listStar);
		
		// Single-star lookups by year branch; a null or empty result adds nothing.
		builder.appendLine(chartHelper.yearBranchStarAt(yearBranch, branchName));
		builder.appendLine(chartHelper.yearBranchExtraStarAt(yearBranch, branchName));
		builder.appendLine(tableStar);
		
		//加入旬空星耀
		if(branchName.equals(xunKongA) || branchName.equals(xunKongB))
		{
			builder.appendLine("旬空");
		}
		
		return builder.text;
	}
	
	/**
	 * Starts from the main-star list for this branch, puts 紫微 first when this is its branch, then
	 * appends the matching 火星, 铃星, 文昌, 文曲, 擎羊, 陀罗, 左辅 and 右弼 in that order. The list returned by
	 * mainStarsAt is changed in place, so it must be non-null and mutable.
	 */
	public final String buildPalaceNotes(String branchName)
	{
		ArrayList<String> starRows =chartHelper.mainStarsAt(ziWeiBranch, branchName);
		
		
		
		if(branchName.equals(ziWeiBranch))
		{
			starRows.add(0,"紫微");
		}
		
		//添加火铃
		if(huoXingBranch.equals(branchName))
		{
			starRows.add(huoXingStar);
		}
		if(lingXingBranch.equals(branchName))
		{
			starRows.add(lingXingStar);
		}
		if(branchName.equals(wenChangBranch))
		{
			starRows.add(wenChangStar);
		}
		if(branchName.equals(wenQuBranch))
		{
			starRows.add(wenQuStar);
		}
		if(branchName.equals(qingYangBranch))
		{
			starRows.add(qingYangStar);
		}
		if(branchName.equals(tuoLuoBranch))
		{
			starRows.add(tuoLuoStar);
		}
		if(branchName.equals(zuoFuBranch))
		{
			starRows.add(zuoFuStar);
		}
		if(branchName.equals(youBiBranch))
		{
			starRows.add(youBiStar);
		}
		
		
		String starStr="";
		
		ArrayList<String> baseList =new ArrayList<>();
		
		
		String zhiStr="";
		int i=0;
		for(i=0; i<starRows.size(); i++)
		{
			//首先处理好主星的庙旺闲陷，及生年四化（加在主星后面）
			
			//加入主星庙旺闲陷
			starStr= starRows.get(i);
			
			// brightnessOf must return a non-null string, since its length is read below.
			zhiStr= chartHelper.brightnessOf(branchName, starStr);
			
			//输出四化
			String siHuaStr="";
		
			siHuaStr= chartHelper.siHuaMarkOf(yearStem, starStr);
			
			// Each entry is the name, then the brightness text or one space when it is empty, then
			// the second character of the mark or one space when the mark is not exactly two
			// characters; a two-character mark "ab" contributes "b".
			if(zhiStr.length()>0){
				starStr= starStr+zhiStr;
			}
			else{
				starStr=starStr+" ";
			}
			if(siHuaStr!=null && siHuaStr.length()==2){
				starStr=starStr+siHuaStr.substring(1, 2);
			}
			else{
				starStr=starStr+" ";
			}
			
			baseList.add(starStr);		
		}
		// The working list is emptied after formatting; only baseList is used from here on.
		starRows.clear();
		
		
	
		zhiStr="";
		starStr="";
		i=0;
		// Joins the formatted entries with newlines and skips null or empty ones, the same way
		// LineBuilder does.
		for(i=0; i<baseList.size(); i++)
		{
			starStr=baseList.get(i);
			if(starStr!=null && starStr.length()>=1){
				if(zhiStr.length()<1)
				{
					zhiStr=zhiStr+starStr;
				}
				else{
					zhiStr=zhiStr+"\n"+starStr;
				}
			}
		}
						
		return zhiStr;
	}

	
	//设置该类的退出
	public static void closeFrom(ZwView v)
	{
		// Static wrapper used by the back button listener; it only finishes the given activity.
		v.finish();
	}
	
	
	//设置该类的重新排盘
	public static void reopenFrom(ZwView v)
	{
		// Static counterpart of reopenChart.
		v.reopenChart();
	}
	
	
	//不带参数运行排盘代码
	public final void reopenChart()
	{
		// Hands this activity and its own class to TextJoiner.reopenActivity; the rebuild button
		// in the dialog from onResume calls it.
		TextJoiner.reopenActivity(this, ZwView.class);
	}
	
	//设置排盘的设置
	public static void openSettingsFrom(ZwView v)
	{
		v.openSettings();
	}
	
	//设置排盘的设置
	public final void openSettings()
	{
		// The flag is set after the settings activity is started; onResume reads it when this
		// screen comes back.
		TextJoiner.openActivity(this, ZwSetNote.class);
		ZwSettings.settingsOpened=true;
	}

}
