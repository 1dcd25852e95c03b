/*
 * Shows one help page, picked by the static GlobalState.noteFormType. onCreate loads the layout,
 * binds a title view and a body view, and hands this activity to a NoteFormBackListener on the
 * back icon. It then tests the type against a series of keys and fills the title and body for the
 * key that matches. Nine of the ten bodies are built from literal text through nested TextJoiner
 * calls. Both collection titles and the zuichan body come from a fresh GlobalState instance, and
 * finishForm closes a given instance.
 */
package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import common.text.util.helper.TextJoiner;
import common.app.base.core.state.GlobalState;
import common.app.base.core.listener.NoteFormBackListener;

import com.example.mls.mdspaipan.R;

/**
 * Holds no state beyond the two bound views, and reads the page key only once, in onCreate, so the
 * key must be set before this activity is started.
 */
public class NoteForm extends Activity {
    /**
     * Public, and null until onCreate binds it after setContentView.
     */
    public TextView noteText;
    public TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below; without an inflated layout those lookups
        // return null and the later setText calls would throw.
        setContentView(R.layout.activity_note_form);

        noteText = findViewById(R.id.note_form_note_tv);
        titleText = findViewById(R.id.note_form_title_title_iv);
        ImageView backIcon=findViewById(R.id.note_form_title_back_iv);
        // The listener is given this activity instance; the click handling itself lives in
        // NoteFormBackListener.
        backIcon.setOnClickListener(new NoteFormBackListener(this));

        // equals is called on the static field, so noteFormType must be non-null here or onCreate
        // throws NullPointerException. The checks are separate ifs, not else-if, but every key is
        // distinct, so at most one branch runs. An unknown key leaves both views with whatever the
        // layout supplies.
        if(GlobalState.noteFormType.equals("luck_set")){
            titleText.setText("起运说明");
            // Built inside-out: the innermost join takes the opening sentence and a newline, and
            // each enclosing joinTriple receives the text so far plus two more arguments, content
            // then separator. The closing paragraph is appended with plain + after the outermost
            // call. To add a paragraph, wrap one more joinTriple and keep the
            // content-then-separator pairing.
            this.noteText.setText(TextJoiner.joinTriple(TextJoiner.joinTriple(TextJoiner.joinTriple(TextJoiner.joinTriple(TextJoiner.joinTriple(TextJoiner.joinTriple(TextJoiner.joinTriple(TextJoiner.joinTriple(TextJoiner.joinTriple(TextJoiner.joinTriple(TextJoiner.join("八字起运时间与表示形式坊间说法不一，本软件给出几种形式，供用户根据自己的习惯进行选择使用。",
                    "\n"),
                    "软件将起运时间分为两类：\n(1)按年起运；\n(2)按岁起运；\n说明如下：",
                    "\n\n"),
                    "假设逆排的情况下，命主与2016年小暑(6月)后出生，且距离小暑的时间恰好为整5天，以3天一年，1天为4个月，折算为：1岁8个月上运",
                    "\n\n"), "1.按年起运:", "\n"),
                    "上面折算的'1岁8个月起运'，解释为：命主出生后1年8个月后上运，则命主上运的时间是2018年的2月(惊蛰)后5天上运，公式：2016年+1年+(6月+8月)+5天；",
                    "\n"),
                    "此时，命主的虚岁为3岁，实岁为2岁(约等于)；\n目前多数排盘软件和网站采用此类方法",
                    "\n\n"), "2.按岁起运", "\n"),
                    "与上述的按年起运差别较大，均以虚岁计量，又有以下几种形式：",
                    "\n"),
                    "(1)简化，'1岁8个月起运'，解释为：命主虚岁1上运，即命主出生当年就上运；也就是2016年上运",
                    "\n"),
                    "(2)舍入，采用四舍五入的形式，'1岁8个月起运'，解释为：命主虚岁2上运，即命主出生的第二年上运；也就是2017年上运；\n\n此类整虚岁起运模式下，大运交脱时间点一般以交接年的年初或生日计。\n",
                    "\n"),
                    "(3)累加，采用类似按年起运的考虑月份相加的形式，'1岁8个月起运'，解释为：命主虚岁1+(6月+8月)+5日=2.2，又5日，则虚岁2，2月，5日上运，即命主出生的第二年上运，也就是2017年的2月(惊蛰)后第5日上运。",
                    "\n\n")
                    + "以上起运方式，坊间确实存在，本软件对以上起运方式均支持，不做评价，但推荐'按年起运'的方式，欢迎广大易友提出宝贵意见。\n");
        }

        if(GlobalState.noteFormType.equals("pp_history")){
            titleText.setText("排盘记录");
            // Same joinTriple nesting as the branch above, five levels deep, with the last
            // numbered note added by + outside the outermost call.
            this.noteText.setText(TextJoiner.joinTriple(TextJoiner.joinTriple(TextJoiner.joinTriple(TextJoiner.joinTriple(TextJoiner.join("本功能自动记录用户每次排盘输入信息，方便用户回顾排盘案例。\n注意：",
                    "\n"),
                    "1.只记录基本信息，包括命主的出生时间和姓名、出生地等；",
                    "\n\n"),
                    "2.与收藏不同，收藏需要单独触发，且可以记录备注信息，排盘记录则是自动保存，且不记录备注信息；",
                    "\n\n"),
                    "3.排盘记录本地（手机）保存，更换手机时不同步迁移；",
                    "\n\n"),
                    "4.排盘记录不是无限增加的，软件目前设定为上限为1000条，超过此条数，软件将会自动清除排盘记录，然后再重新添加；",
                    "\n\n")
                    + "5.为保持软件的效率和节省存储空间，建议用户适时自行清理。\n");
        }
        if(GlobalState.noteFormType.equals("collection_local")){
            // getCollectionTitle is an instance method, so a new GlobalState is created just to
            // call it, while the page key itself is read statically.
            GlobalState s = new GlobalState();
            titleText.setText(s.getCollectionTitle());
            // Unlike the two branches above, noteText is not set here directly. join starts from
            // an empty string and each level adds one piece that carries its own leading newlines.
            // The finished text and noteText are then passed together to TextJoiner.setJoinedText.
            TextJoiner.setJoinedText(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join("",
                    "1. 软件收藏案例分为本地收藏和网络收藏，本地收藏案例存储与本地数据库，而不是存储在网上"),
                    "  \n  (1)支持本地多个收藏数据库，用户可以切换不同的数据库使用(在[设置]中选择)，但建议尽量一直只使用一个数据库；"),
                    "  \n  (2)删除本地收藏数据库将无法恢复，用户恢复手机出场设置、利用其他软件清除本地数据时，应该充分考虑收藏数据被破坏的风险，及时做好收藏数据的备份(通过[收藏转移][网络备份]或[收藏导出]等)。"),
                    "  \n\n建议："),
                    "  \n  (1)用户及时做好案例的纸质化整理和保存工作，尤其是价值较大的案例(即便是网络收藏案例也不能确保案例的绝对安全)；"),
                    "  \n  (2)用户适时整理收藏的案例，删除不需要的案例，以保持本地数据的轻便性，提高使用效率。"),
                    "\n\n2. 收藏转移"),
                    "  \n\n(1)收藏转移用于将一个手机的本地收藏数据库转移到另一个手机，主要适用场景为收藏备份或更换新手机；"),
                    "  \n\n(2)收藏转移时，可以选择需要转移的本地数据库，多个数据库可以分多次转移过去；"),
                    "  \n\n(3)收藏转移是更换手机时进行本地数据转移的首选方式，网络备份也能做到类似的效果，但是数据可能不够全面。"),
                    "\n\n3. 网络备份"),
                    "  \n\n(1)软件根据设定的时间提示用户将本地案例备份到网络，在更换手机或本地数据丢失时，再下载使用，用户也可以主动备份本地案例。"),
                    "  \n\n(2)'收藏转移'功能是更换手机时进行本地数据转移的首选方式，网络备份是为了防止用户忘记转移而丢失数据的一种备份方式，且只能备份一个数据库，建议用户使用过程中，尽量一直使用一个数据库；"),
                    "  \n\n(3)用户没有更换手机，但本地数据清理或丢失时，使用网络备份的下载功能，下载备份的数据库。"),
                    "\n\n4. 收藏导出与导入"),
                    "  \n\n(1)收藏导出用于将一个手机的收藏数据导出，备份或编辑使用，主要适用场景为用户自需的备份，导出格式为sqlite数据库文件和txt文本文件；"),
                    "  \n\n(2)收藏导入，将导出的数据文件(xxx.sqlite)，手工拷贝到手机存储卡的'mds_paipan/dbs/'文件夹下，即可在本地收藏中可以选择使用。"),
                    "  \n\n(3)收藏导出与导入需要一定的计算机操作技能，不熟悉操作的用户建议请熟悉操作的朋友协助，在没有足够把握的情况下，建议请尽量少使用此功能"),
                    "\n\n5. 案例合并"),
                    "  \n\n本地可能会有多个案例数据库，用户可以将数据库进行合并。"),
                    "\n\n5. 重命名与删除"),
                    "  \n\n用户可以更加需要重命名或删除本地数据库，该操作在[设置]中进行，即点击[设置]，在出现的本地收藏库列表中进行操作。\n",
                    noteText);
        }
        if(GlobalState.noteFormType.equals("collection_net")){
            GlobalState s = new GlobalState();
            // Uses the same instance call as the local-collection branch, so both collection pages
            // show a title from getCollectionTitle, not a literal.
            titleText.setText(s.getCollectionTitle());
            // Five join levels over an empty start string; the last paragraph goes to
            // setJoinedText as a separate argument beside noteText, as in the branch above.
            TextJoiner.setJoinedText(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join("",
                    "1. 网络收藏的案例存储在网络上，而不是在手机本地存储，不受手机不同的影响；"),
                    "\n\n2. 付费用户可使用网络收藏功能；"),
                    "\n\n3. 网络收藏案例数目暂定为500，后期会根据情况逐步扩充；"),
                    "真诚建议："),
                    "  \n\n(1)用户及时做好案例的纸质化整理和保存工作，尤其是价值较大的案例，网络存储案例并不能确保案例的绝对安全；"),
                    "  \n\n(2)用户适时整理收藏的案例，删除不需要的案例，以保持网络数据的轻便性，提高使用效率；",
                    noteText);
        }


        if(GlobalState.noteFormType.equals("shensha_set")){
            titleText.setText("神煞说明");
            // Same setJoinedText pattern, but the innermost join starts from the introductory
            // sentence instead of an empty string, so no blank lead-in precedes it.
            TextJoiner.setJoinedText(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join("神煞是八字理论的重要组成，也是颇具争议的话题，其应用价值和查询算法众说纷纭。本软件收录的大量常见的神煞，并公开查找算法，拱大家参考使用。",
                    "\n\n1. 神煞显示"),
                    "  \n(1)排盘界面显示常见神煞；"),
                    "  \n(2)神煞查询界面显示软能查到的所有的神煞，其中，红色神煞为排盘界面显示的神煞。"),
                    "  \n(3)神煞显示支持传统的按柱显示，同时也支持按类别显示，详见类别显示说明。"),
                    "  \n(4)有效显示，为了节省排盘版面，排盘界面只显示有神煞的行，譬如，对于年柱神煞行来说，如果，没有查询到年柱上的神煞，则该行不予显示，而不是显示一个空神煞行，其余行以此类推。"),
                    "\n\n2. 神煞设置"),
                    "  \n(1)可设置神煞是否在排盘界面显示；"),
                    "  \n(2)可选择神煞的预设的查询方法，由于神煞的查询算法多种，软件对于某些神煞软件预设了多种查法拱选择。这种方式的好处：  \n  当觉得得某些神煞不显示，或不该显示时，可以查看一下该神煞在软件中的查询算法，进行调整，如果没有认可的算法，则不参考该神煞；"),
                    "  \n(3)神煞设置界面或神煞查询界面中，点击神煞名进入神煞设置界面，并可以查看神煞寓意。"),
                    "\n\n3. 神煞应用"), "  \n(1)善用者用之；"),
                    "  \n(2)切勿机械套用，以免大错特错；"),
                    "  \n(3)切勿盲目迷信所得神煞，尤其是凶神，切勿盲目寻求化解。"),
                    "\n\n特别说明："),
                    "  \n软件神煞及其起法，主要由易友'云山居士(张三)'整理提供。\n"),
                    "  \n软件收录的神煞起法只是一种参考，并不是权威的，欢迎广大易友批评指正。\n\n",
                    noteText);
        }
        if(GlobalState.noteFormType.equals("type_shensha")){
            titleText.setText("神煞分类");
            // Only two join levels: the innermost call joins the first two paragraphs, and the
            // third is passed to setJoinedText alongside noteText.
            TextJoiner.setJoinedText(TextJoiner.join("  八字排盘中的神煞一般按四柱显示，即按神煞查询算法，将神煞归结到某一株，譬如年柱或月柱的神煞，然后将神煞和此柱向对应显示，这种方式简洁明了，便于观察。",
                    "\n\n  然而，有些神煞是由八字全局多点信息查询而得，难以归结到某一柱，同时，有些神煞，譬如关口类，重点是在于八字是否犯有此煞，而不在于哪一柱犯煞。"),
                    "\n\n  因此，软件提供了另外一种神煞显示模式：'按类别显示'，即将神煞分为3类：'吉神、凶煞、关卡（小儿关煞）'，然后按类别显示，而不是按柱显示。",
                    noteText);
        }
        if(GlobalState.noteFormType.equals("type_minggua")){
            titleText.setText("命卦");
            // Eight join levels starting from a text that opens with a newline, so the body begins
            // with a blank line before the first heading.
            TextJoiner.setJoinedText(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join("\n本模块主要提供风水相关的操作参考\n",
                    "\n1. 命卦"),
                    "  \n以命主的出生年份查询出来的卦名，一般用于八宅，或其他易学理论，譬如合婚等。"),
                    "\n\n2. 桃花"),
                    "  \n以命主日支和年支查询而得，依据："),
                    "  \n寅午戌在卯，亥卯未在子，申子辰在酉，巳酉丑在午；"),
                    "  \n如果日支和年支查询结果相同，则显示一个字，否则，日支查询结果在前，年支查询结果在后。"),
                    "\n\n3. 文昌"), "  \n以日干查询而得，依据："),
                    "  \n甲在巳，乙在午，丙在申，丁在酉，戊在申，己在酉，庚在亥，辛在子，壬在寅，癸在卯。",
                    noteText);
        }
        if(GlobalState.noteFormType.equals("uploaddownload_set")){
            titleText.setText("网络备份");
            // Sixteen join levels; each piece after the first opens with its own newline and
            // indent, so reordering pieces keeps the spacing intact.
            TextJoiner.setJoinedText(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join("\n本地收藏案例保存在本机上，换手机时需要转移案例，如果忘记转移可能会导致案例丢失，本地清理数据也可能导致案例丢失。为了缓解这个问题，软件提供在线备份功能，并间歇性的，提醒用户进行上传备份，在更换手机或本地数据丢失后，再下载到本地使用。\n",
                    "  由于，网络端只保留一份数据库，所以上传、下载时应注意以下情况："),
                    "\n\n1. 上传备份"),
                    "  \n\n(1)新换手机或本地数据丢失，应该先下载数据库(前提是，以前上传过数据库)，再做上传；"),
                    "  \n\n(2)首次使用，或换手机，或本地数据库全部丢失后，首次使用收藏功能时，软件会提示下载数据库，如果以前上传过数据库请先下载数据库；"),
                    "  \n\n(3)换手机或本地数据丢失后，如果没有下载数据库(前提是以前上传了数据)，但上传了数据库，新上传的数据库，将会覆盖原来网络保存的数据库，造成案例丢失；"),
                    "  \n\n(4)同一个手机上可能会有多个数据库，应该上传当前使用的数据库，尽量保持使用同一个数据库；"),
                    "  \n\n(5)软件会根据设定的时间间隔，主动提示用户上传备份，用户也可以自己主动上传备份。"),
                    "\n\n2. 下载使用"),
                    "  \n\n(1)下载不是经常的操作,只在特定时候才进行："),
                    "  \n\n(2)更换新手机，且没有转移案例，或本地案例丢失，才下载。也就是说，正常情况下，使用过程中‘经常’备份，但只有在换手机(且忘了做转移)或丢失数据库时才下载‘一次’；"),
                    "  \n\n(3)换手机时，推荐使用‘案例转移’功能，来转移数据，案例转移和网络备份不矛盾，网络转移是忘记做转移的一种补充；"),
                    "  \n\n(3)首次使用，或换手机，或本地数据库全部丢失后，首次使用收藏功能时，软件会提示‘转移’(老手机数据还在的情况下)或‘下载数据库’，如果以前上传过数据库请先下载数据库；"),
                    "  \n\n(4)下载数据库后，如果本地已经有案例了，一般选择和本地案例合并；"),
                    "  \n\n(5)下载、合并成功后，不要再重复下载、合并，除非新换手机或本地数据丢失，以免案例重复；"),
                    "\n\n3. 特别说明"),
                    "  \n\n(1)为了保证在无网络连接或下载失败的情况下，收藏功能依旧可以正常使用，软件有新建数据库功能。因此，本地数据库可能有多个，请通过‘合并’或、‘转移’、‘删除’等方法自行维护。"),
                    "  \n\n(2)上传不是实时的操作，而是间歇性的，因此，备份数据库和本地数据库不完全同步。",
                    noteText);
        }
        if(GlobalState.noteFormType.equals("zuichan")){
            // Like the collection branches, this needs an instance, here to call getZuichan for
            // the body text.
            GlobalState s1=new GlobalState();
            titleText.setText("追魂铲度");
            // The only branch whose body comes from GlobalState instead of literal text built
            // here, and it is set directly with setText rather than through TextJoiner.
            noteText.setText(s1.getZuichan());
        }
        if(GlobalState.noteFormType.equals("luma")){
            titleText.setText("禄马");
            // Eight join levels, ending with a note paragraph passed to setJoinedText with
            // noteText, as in the branches above.
            TextJoiner.setJoinedText(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join("\n禄马相传是看生死或重大灾难的一个种技法，软件整理了一类网传的禄马起法，拱参考：",
                    "\n\n1. 口诀"),
                    "  \n\n甲己五岁起壬申，乙庚四岁起辛巳，"),
                    "  \n丙辛三岁起丙申，丁壬两岁起辛亥，"),
                    "  \n戊癸一岁起甲寅，禄马同以虚岁定。"),
                    "  \n\n按以上歌诀，以虚岁，日干顺数起禄，时干逆数起马，即按日干顺数之干支为禄，时干逆数之干支为马。"),
                    "\n\n2. 马倒禄斜"),
                    "  \n\n按上述方法排出的同一年的禄和马的干支天克地冲。称为马倒禄斜，相传为大灾之年。"),
                    "\n\n 说明"),
                    "  \n\n软件收录的只是一种网传起法，并不是权威的方法，因此仅供参考，同时欢迎广大易友批评指正。",
                    noteText);
        }
    }
    /**
     * Static helper that ends the given NoteForm by calling its finish method. Android then
     * returns to the previous activity in the back stack. The argument must be a live instance; a
     * null one would throw.
     */
    public static void finishForm(NoteForm noteForm){
        noteForm.finish();
    }
}
