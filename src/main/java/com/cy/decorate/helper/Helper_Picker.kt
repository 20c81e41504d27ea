/*
 * Builds date and three-level province/city/district pickers and returns them to the calling
 * fragment, which receives each choice through the listener interfaces declared at the end. The
 * city picker depends on initJsonData, which fills three index-aligned lists from the asset
 * city.json. Those lists are keyed as province, then province→city, then province→city→district.
 * Parsed data is cached in the companion lists ALL_LIST and XIAMEN_LIST, which every call shares.
 */
package com.cy.decorate.helper

import android.graphics.Color
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.q.common_code.R
import com.q.common_code.entity.Bean_CityData
import com.q.common_code.util.ConvertUtils
import com.q.jack_util.DatetimeUtil
import com.q.jack_util.JsonMananger
import com.q.jack_util.base.BaseContext
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.kotlin.toast_Short
import java.util.ArrayList
import java.util.Calendar

/**
 * @description 描述:  选择器帮助类
 */
class Helper_Picker {
    /**
     * The two type codes have private setters, so callers can read them but not change them;
     * initJsonData compares its jsonFile argument against them to pick the data set.
     */
    companion object {
        var JSON_ALL = 1
            private set
        var JSON_ONLY_XIAMEN = 2
            private set

        /**城市完整数据*/
        val ALL_LIST = ArrayList<Bean_CityData>()

        /**城市完整数据(仅厦门)*/
        val XIAMEN_LIST = ArrayList<Bean_CityData>()

        /**
         * 显示时间选择器
         */
        fun showTimePickerView(
            fragment: BaseFragment?,
            onPickSelectListener: OnTimePickSelectListener?
        ): TimePickerView {
            // Defaults to a range from 1 January 1930 to the current moment; the month 1 here is
            // turned into Calendar's zero-based January by the overload below.
            return showTimePickerView(
                arrayOf(1930, 1, 1),
                null,
                fragment,
                onPickSelectListener
            )
        }

        /**
         * Only builds the picker; the caller must call show() on the returned view.
         */
        fun showTimePickerView(
            startTime: Array<Int>,
            endTime: Array<Int>?,
            fragment: BaseFragment?,
            onPickSelectListener: OnTimePickSelectListener?
        ): TimePickerView {
            val startCal = Calendar.getInstance()
            val endCal = Calendar.getInstance()

            // Calendar months are zero-based, so arrayOf(1930, 1, 1) becomes year 1930, month 0,
            // day 1; the decrement is written back into the caller's array.
            startTime[1] -= 1
            startCal[startTime[0], startTime[1]] = startTime[2]
            // With a null endTime, endCal keeps the current time, so the range ends at the moment
            // of the call and the picker opens on it.
            if (endTime != null) {
                endCal[endTime[0], endTime[1]] = endTime[2]
            }

            val pvTime = TimePickerBuilder(
                fragment?.mActivity
            ) { date, v ->
                val answerTime = DatetimeUtil.dateToDateStr(date, 2)
                val answerTime_ = DatetimeUtil.dateToDateStr(date, 7)
                // A null date gives a timestamp of 0 while the two strings are still passed on.
                val timestamp = date?.time ?: 0L
                onPickSelectListener?.onSelect(answerTime, answerTime_, timestamp)
            }
                .setDecorView(fragment?.mView?.parent as ViewGroup?)
                .setRangDate(startCal, endCal)
                .setDate(endCal)
                .build()
            return pvTime
        }

        fun showCityPickerView(
            decorView: ViewGroup?,
            isShow: Boolean,
            fragment: BaseFragment?,
            onPickSelectListener: OnPickSelectListener?
        ): OptionsPickerView<Any> {
            return showCityPickerView(
                decorView,
                isShow,
                JSON_ALL,
                false,
                fragment,
                onPickSelectListener
            )
        }

        /**
         * Same as the overload above, but with no decorView, so the Activity window's decor view
         * is always used.
         */
        fun showCityPickerView(
            isShow: Boolean,
            fragment: BaseFragment?,
            onPickSelectListener: OnPickSelectListener?
        ): OptionsPickerView<Any> {
            return showCityPickerView(
                null,
                isShow,
                JSON_ALL,
                false,
                fragment,
                onPickSelectListener
            )
        }

        /**
         * jsonType selects JSON_ALL or JSON_ONLY_XIAMEN data; isShow decides whether the picker is
         * shown before it is returned.
         */
        fun showCityPickerView(
            decorView: ViewGroup?,
            isShow: Boolean,
            jsonType: Int,
            isDialog: Boolean,
            fragment: BaseFragment?,
            onPickSelectListener: OnPickSelectListener?
        ): OptionsPickerView<Any> {
            val options1Items: ArrayList<Bean_CityData> = ArrayList()
            val options2Items: java.util.ArrayList<ArrayList<Bean_CityData>> =
                ArrayList<ArrayList<Bean_CityData>>()
            val options3Items: java.util.ArrayList<ArrayList<ArrayList<Bean_CityData>>> =
                ArrayList<ArrayList<ArrayList<Bean_CityData>>>()

            // The three lists are fresh, so after this call they hold only the data for the chosen
            // type, or stay empty if loading failed.
            initJsonData(jsonType, options1Items, options2Items, options3Items)

            // 未传入decorView时使用Activity窗口的decorView
            val activityDecorView = fragment?.mActivity?.window?.decorView as ViewGroup?
            var view: OptionsPickerView<Any>? = null
            // The three wheel positions index straight into the aligned lists, so
            // options3Items[options1][options2][options3] is the chosen district.
            view = OptionsPickerBuilder(fragment?.mActivity) { options1, options2, options3, v ->
                //返回的分别是三个级别的选中位置
                val bean_1 = options1Items[options1]
                val bean_2 = options2Items[options1][options2]
                val bean_3 = options3Items[options1][options2][options3]
                // The names are joined with no separator; for a city with no districts, the
                // placeholder's name is appended as the third part.
                val addr = bean_1.name +
                        bean_2.name +
                        bean_3.name
                onPickSelectListener?.onSelect(
                    arrayOf(bean_1, bean_2, bean_3),
                    addr
                )
            }.setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setCancelColor(ContextCompat.getColor(BaseContext.getContext(), R.color.textcolor_black_3))
                .setContentTextSize(17)
                .setLineSpacingMultiplier(1.9f)
                .isDialog(isDialog)
                .setTitleBgColor(Color.WHITE)
                .setDecorView(
                    decorView
                        ?: activityDecorView
                )
                .build()
            // setPicker links the wheels: changing the first wheel swaps in options2Items[i], and
            // the second swaps in options3Items[i][j].
            view
                .setPicker(options1Items, options2Items, options3Items)

            if (isShow) {
                view?.apply {
                    show()
                }
            }
            return view
        }

        /**
         * 省市联动
         * @param jsonFile 数据类型 [JSON_ALL] 或 [JSON_ONLY_XIAMEN]
         */
        fun initJsonData(
            jsonFile: Int,
            options1Items: ArrayList<Bean_CityData>,
            options2Items: java.util.ArrayList<ArrayList<Bean_CityData>>,
            options3Items: java.util.ArrayList<ArrayList<ArrayList<Bean_CityData>>>
        ) {
            val jsonBean = ArrayList<Bean_CityData>()

            // The asset is parsed only while the cache is empty; if parsing returns null, ALL_LIST
            // stays empty and the next call reads the file again.
            if (ALL_LIST.size == 0) {
                val stream = BaseContext.getContext()?.assets?.open("city.json")
                val s = ConvertUtils.toString(stream)
                val jsonBean_ = JsonMananger.jsonToList(
                    s,
                    Bean_CityData::class.java
                )
                jsonBean_?.apply {
                    ALL_LIST.addAll(this)
                }
            }
            if (jsonFile == JSON_ALL) {
                jsonBean.addAll(ALL_LIST)
            } else if (jsonFile == JSON_ONLY_XIAMEN) {
                if (XIAMEN_LIST.size <= 0) {//仅初始化一次
                    // The file is parsed again here instead of reusing ALL_LIST, because the
                    // province found is changed in place below.
                    for (bean_ in JsonMananger.jsonToList(
                        ConvertUtils.toString(BaseContext.getContext()?.assets?.open("city.json")),
                        Bean_CityData::class.java
                    ) ?: emptyList<Bean_CityData>()) {
                        val name = bean_.name
                        // Only the first province with this name is kept.
                        if ("福建省" == name) {
                            jsonBean.add(bean_)
                            break
                        }
                    }
                    // This runs only when the province was found in a separate copy of city.json.
                    // Otherwise jsonBean stays empty and the toast below fires.
                    if (jsonBean.size == 1) {
                        val xiamen =
                            jsonBean[0].list
                        xiamen?.apply {
                            for (bean_ in this) {
                                val name = bean_.name
                                // Inside Xiamen, a copy with the city's own name and id is added
                                // to its district list, and the province's city list is cut down
                                // to Xiamen alone. A province with N cities ends up with 1, and
                                // that city's districts end with an entry named after the city
                                // itself.
                                if ("厦门市" == name) {
                                    val array = bean_.list
                                    val empty = Bean_CityData()
                                    empty.name = bean_.name
                                    empty.id = bean_.id

                                    array.add(empty)
                                    // The list is cleared while it is being iterated, and the loop
                                    // breaks at once, so iteration never continues over the
                                    // changed list.
                                    this.clear()
                                    this.add(bean_)
                                    break
                                }
                            }
                        }
                    }
                    // If the province was not found, nothing is cached here, so the next Xiamen
                    // call searches the file again.
                    XIAMEN_LIST.addAll(jsonBean)
                } else {
                    jsonBean.addAll(XIAMEN_LIST)
                }
            }

            // When no data was loaded, the output lists are left untouched and the caller's picker
            // gets empty data.
            if (jsonBean.isEmpty()) {
                toast_Short("获取城市数据异常")
                return
            }

            options1Items.clear()
            options1Items.addAll(jsonBean)

            /**
             * 添加城市数据
             */
            val cityListSize = jsonBean.size
            // Position i of options2Items and options3Items always matches province i in
            // options1Items, and position j matches city j inside that province.
            for (i in 0 until cityListSize) {      //遍历所有省
                val cityList =
                    ArrayList<Bean_CityData>()//该省的市列表
                val provinceAreaList =
                    ArrayList<ArrayList<Bean_CityData>>()
                //当前省下市的列表

                val areaSize = jsonBean[i].list.size
                for (j in 0 until areaSize) {//遍历该省下的所有市
                    cityList.add(jsonBean[i].list[j])//添加市
                    val cityAreaList =
                        ArrayList<Bean_CityData>()//该市的县列表

                    //如果无地区数据 需要添加空 不然选项不能正确对应
                    val list = jsonBean[i].list[j].list
                    // Each city gets at least one district entry, so a third-wheel index of 0 is
                    // always valid for it.
                    if (list == null ||
                        list.isEmpty()
                    ) {
                        cityAreaList.add(Bean_CityData("", ""))
                    } else {
                        for (bean in jsonBean[i].list[j].list) {
                            cityAreaList.add(bean)//添加县
                        }
                    }
                    provinceAreaList.add(cityAreaList)//添加市列表下的所有县
                }

                options2Items.add(cityList)//该省的市数据

                options3Items.add(provinceAreaList)//该省所有市下的县数据
            }
        }
    }

    /**
     * The listener passes three beans, in the same order used to build address.
     */
    interface OnPickSelectListener {
        /**选择完成回调
         * [array]结果顺序为 0=省, 1=市, 2=区
         * [address] 完整文本(包括省市)*/
        fun onSelect(array: Array<Bean_CityData>, address: String)
    }

    /**
     * yearMonthDay and yearMonthDayHourSecond come from the same chosen Date, formatted two ways.
     */
    interface OnTimePickSelectListener {
        /**选择完成回调
         * [yearMonthDay] 年月日
         * [yearMonthDayHourSecond] 年月日时分秒
         * [timeStamp] 时间戳
         * */
        fun onSelect(yearMonthDay: String?, yearMonthDayHourSecond: String?, timeStamp: Long)
    }
}
