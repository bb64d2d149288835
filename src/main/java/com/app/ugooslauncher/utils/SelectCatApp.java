/*
 * Maps an app's package name to a small integer category code, using one static method with no
 * state. The method is a single string switch. Each known package name is an exact case label,
 * neighbouring labels share one return by falling through, and any name not listed ends at the
 * default code 4. The codes returned are 1, 2, 3, 4, 6, 7 and 8; the method never returns 0 or 5.
 * Nothing is cached or shared, so calls can come in any order and the same input always yields the
 * same code.
 */
package com.app.ugooslauncher.utils;

/**
 * Holds only the static lookup and no fields, so callers use SelectCatApp.setCategory directly and
 * gain nothing from creating an instance.
 */
public class SelectCatApp {

    /**
     * Returns the category code for appsName and changes nothing, despite the set prefix in its
     * name. A null argument throws NullPointerException, because a switch on a String dereferences
     * its subject before comparing any label. Matching is exact and case-sensitive, so a name with
     * an extra suffix, different letter case or surrounding spaces misses every label and yields
     * 4. For example, com.android.settings gives 8, while com.android.settings.x gives 4.
     */
    public static final int setCategory(String appsName) {
        // Java rejects duplicate case constants at compile time, so each package name can sit in
        // only one group. To move a name to another code, delete it from its old group before
        // adding it to the new one.
        switch (appsName) {
            // This is the only label outside the commented groups. It returns the same 6 as the
            // block labelled Games, so a caller cannot tell it apart from a game.
            case "com.outplayentertainment.aliencreeps":
                // Returning here stops this label from falling through into the IPTV labels below,
                // where it would otherwise pick up code 2.
                return 6;

            //IPTV
            case "ru.iptvremote.android.iptv":
            // Every label in this run, from the one above through com.android.music, falls through
            // to the single return 2 at its end. A name added anywhere inside the run also gets 2,
            // as long as no return is inserted before it.
            case "com.lazycatsoftware.iptv":
            case "veg.iptv.mediaplayer":
            case "com.xtream_codes.xiptv":
            case "com.burakkal.simpleiptv":
            case "ua.com.apec.qsmart.iptv":
            case "com.ciphertv.player.release":
            case "com.vasilchmax":
            case "com.wworldiptv":
            case "com.pecana.iptvextreme":
            case "com.abeelCo.iptvemag":
            case "com.wondershare.player":
            case "com.gsetech.smartiptv":
            case "com.realiptv.free":
            case "ru.iptvremote.android.iptv.core":
            case "me.targa.iptvbr":
            case "mobile2.iptv.player":
            case "tv.vintera.smarttv":
            case "ru.cn.tv":
            case "com.ipmaxtv.iPMAXTV":
            case "com.instantbits.cast.webvideo":
            case "com.ipmarco.deshtv":
            case "br.com.band.guiatv":
            case "com.bsplayer.bspandroid.free":
            case "com.mxtech.ffmpeg.v7_neon":
            case "com.wiseplay":
            case "com.semperpax.spmc":
            case "com.ttnet.iptv.android.rc":
            case "com.faintv.iptv.app":
            case "com.diasporatv.main":
            case "com.ndasat.iptvv2":
            case "com.abeelCo.iptvemagxtream":
            case "com.vietuu.hlsplayer":
            case "com.tulix.almouridiyyahdroidtabapp":
            case "com.powergroupbd.banglatv":
            case "com.filmon.android.aff53113Kz":
            case "tv.peel.samsung.app":
            case "com.mvas.stbemu.pro":
            case "net.daum.android.tvpot":
            case "tv.vintera.smarttv.premium":
            case "cob.app.addaiptv":
            case "com.waycreon.kewltv_xbmc_updater":
            case "org.aerialview.avstream":
            case "my.olplayer.v1":
            case "com.koushikdutta.cast":
            case "com.nitv.worldondemand.app2":
            case "com.newitventure.nettv.nettvapp":
            case "com.aero.iptv":
            case "com.spb.tv.am":
            case "com.ministeriotv.iptv":
            case "ru.iptvremote.android.player.light":
            case "veg.iptv.mediaplayer.pro":
            case "com.niklabs.pp.xtreamcodes2":
            case "ak.tvviet5":
            case "com.niklabs.pp":
            case "rs.maketv.oriontv":
            case "ru.iptvremote.android.player":
            case "com.frograms.watcha":
            case "org.leetzone.android.yatsewidgetfree":
            case "hu.telekom.taviranyito":
            case "tv.peel.smartremote":
            case "com.progdvb.progtva":
            case "com.niklabs.pp.iptvhd":
            case "com.donxu.lady_bug":
            // This is the only platform package in the IPTV run, yet it still lands on the shared
            // return, so com.android.music gives 2 rather than the multimedia code 3.
            case "com.android.music": //Android
                return 2;

            //Social
            case "com.vkontakte.android":
            // The Social block has no return of its own. Its labels fall through the Messenger
            // labels and end at the return 1 after them, so every social name also gets 1.
            case "com.twitter.android":
            case "com.nextdoor":
            case "com.banjo.android":
            case "com.weheartit":
            case "com.pinterest":
            case "com.snapchat.android":
            case "com.path":
            case "com.google.android.apps.plus":
            case "com.facebook.katana":
            case "com.shots.android":
            case "com.tenthbit.juliet":
            case "com.instagram.android":
            case "co.vine.android":
            case "com.skout.android":
            case "com.foursquare.robin":
            case "io.avocado.android":
            case "com.science.wishboneapp":
            // Execution continues from here straight into the Messenger labels, which is the only
            // way the Social group reaches a return. Giving Social its own code would need a
            // return inserted at this point.
            case "co.happybits.cleo":

            //Messenger
            case "com.whatsapp":
            case "ru.mail":
            case "com.moplus.moplusapp":
            case "com.igg.android.im":
            case "com.google.android.apps.googlevoice":
            case "com.tencent.mm":
            case "com.imo.android.imoim":
            case "jp.naver.line.android":
            case "com.yahoo.mobile.client.android.im":
            case "com.google.android.apps.hangoutsdialer":
            case "com.glidetalk.glideapp":
            case "com.talkatone.android":
            case "com.p1.chompsms":
            case "com.google.android.apps.messaging":
            case "com.crazystudio.mms6":
            case "com.jb.gosms":
            case "com.kakao.talk":
            case "msgplus.jibe.sca":
            case "com.mysms.android.sms":
            case "com.textra":
            case "kik.android":
            case "com.talkray.client":
            case "com.bbm":
            case "com.facebook.orca":
            case "com.fring":
            case "kr.co.tictocplus":
            case "com.groupme.android":
            case "com.google.android.talk":
            case "com.skype.raider":
            case "com.sgiggle.production":
            case "com.oovoo":
            case "com.enflick.android.TextNow":
            case "com.gogii.textplus":
            case "com.viber.voip":
            case "com.pinger.textfree":
            case "com.myyearbook.m":
            case "me.dingtone.app.im":
            case "com.remind101":
            case "com.taggedapp":
            case "sh.whisper":
            case "com.riteshsahu.SMSBackupRestore":
            case "com.unearby.sayhi":
            case "com.quoord.tapatalkpro.activity":
                // Ends the Social and Messenger run with 1. The Browser block below also returns
                // 1, so three labelled groups share one code and cannot be told apart by the
                // result.
                return 1;

            //Browser
            case "com.yandex.browser":
            // The browser labels and several platform packages tagged Android end at the return 1
            // below, the same code the Social and Messenger names get.
            case "org.mozilla.firefox":
            case "com.ksmobile.cb":
            case "com.uc.browser.hd":
            case "mobi.mgeek.TunnyBrowser":
            case "com.uc.browser.en":
            case "com.opera.browser":
            case "com.opera.mini.native":
            case "com.UCMobile.intl":
            case "com.baidu.browser.inter":
            case "explore.web.browser":
            case "browser.explore.fast.secure":
            case "info.guardianproject.browser":
            case "nu.tommie.inbrowser":
            case "com.mx.browser":
            case "com.jiubang.browser":
            case "acr.browser.barebones":
            case "com.cloudmosa.puffinFree":
            case "com.ninesky.browser":
            case "com.boatbrowser.free":
            case "com.ghostery.android.ghostery":
            case "com.mx.browser.appendix":
            case "com.cloudmosa.puffin":
            case "com.android.chrome":
            case "com.explore.web.browser":
            // From here, four platform packages tagged Android are grouped with the browsers. As a
            // result, com.android.browser and the three labels after it each return 1 rather than
            // a tools code.
            case "com.android.browser": //Android
            case "com.google.android.gm": //Android
            case "com.android.vending": //Android
            case "com.android.email": //Android
            case "com.ilegendsoft.mercury":
            case "com.linkbubble.playstore":
            case "com.flynx":
            case "com.visvanoid.secretbrowse":
            case "com.nubelacorp.javelin":
            case "nextapp.atlas":
                // This second return of 1 is separate from the one ending the Messenger run but
                // gives the same value. Merging the two runs would not change any result.
                return 1;

            //8 TOOLS
            case "com.android.settings": //Android
            // Code 8 covers a short run of system and device-setting packages, together with two
            // packages not tagged Android. Both com.android.settings, just above, and
            // com.android.tv.settings give 8.
            case "com.android.tv.settings": //Android
            case "com.android.tv.quicksettings": //Android
            case "com.android.deskclock": //Android
            case "eu.chainfire.supersu":
            // Tagged Android like its neighbours, this label gets 8 with the settings packages
            // rather than 7 with the general tools.
            case "com.rockchip.gamecontrolsetting": //Android
            case "com.ttxapps.wifiadb":
                // This run is kept apart from the block labelled TOOLS, which returns 7, so
                // setting packages can be told apart from general tools by their code alone.
                return 8;

            //TOOLS
            case "com.microsoft.office.word":
            // Every label from the one just above through the last label before return 7 shares
            // code 7. That includes platform packages such as com.android.calculator2.
            case "com.antutu.ABenchMark":
            case "com.quickoffice.android":
            // The platform packages tagged Android start here and run through
            // com.android.rockchip. They share code 7 with the third-party tools around them,
            // unlike the settings packages above, which give 8.
            case "com.android.soundrecorder": //Android
            case "com.android.calendar": //Android
            case "com.android.calculator2": //Android
            case "com.android.camera2": //Android
            case "com.android.contacts": //Android
            case "com.android.providers.downloads.ui": //Android
            case "com.android.videoeditor": //Android
            case "com.android.rockchip": //Android
            case "com.ugoos.filemanager":
            case "com.googlecode.eyesfree.shades":
            case "com.cleanmaster.mguard_x86":
            case "com.arrowsapp.nightscreen":
            case "app.easy.brightness":
            case "com.farproc.barometer":
            case "com.gamma.compass":
            case "com.yadavapp.clocklivewallpaper":
            case "com.keuwl.spiritlevel":
            case "com.ticktalk.translatevoice":
            case "tool.scanner":
            case "rubberbigpepper.DisplayBrightness":
            case "com.assysto.android.plumb_bob":
            case "net.devconcert.thethethe":
            case "com.yunshang.wifimap":
            case "omnis.digital.intel.ultimate":
            case "tool.scanner.qrscan.barcodescan":
            case "com.antutu.tester":
            case "com.discipleskies.satellitecheck":
            case "com.WebAndPrint.FishCalendar":
            case "dimonvideo.beep":
            case "com.pro.app.compass":
            case "tools.widget.light.flashlight":
            case "luo.speedometergps":
            case "cz.mpelant.deskclock":
            case "ru.mos.parking.mobile":
            case "com.lexa.fakegps":
            case "com.augmentedminds.waveAlarm":
            case "com.kidsgamesgalaxy.bubblelevel":
            case "com.jb.gokeyboard.theme.goldgokeyboardtheme.getjar":
            case "com.droidsail.benchmark":
            case "com.chartcross.gpstest":
            case "ingles.espanol":
            case "com.jhj.android.callflicker":
            case "com.plaincode.clinometer":
            case "com.finalwire.aida64":
            case "nu.lower.brightness":
            case "ru.alexko.regionalcodesua":
            case "ru.alexko.regionalcodes":
            case "yqtrack.app":
            case "rubberbigpepper.DisplayFilter":
            case "com.touchtype.swiftkey":
            case "com.microsoft.office.officelens":
            case "com.snowball.app":
            case "com.dashlane":
            case "com.doodle.android":
                return 7;

            //Multimedia
            case "com.maxxt.pcradio":
            // Multimedia is the longest run. All of its labels reach the single return 3 at its
            // end, so a name added anywhere inside it returns 3.
            case "android.rk.RockVideoPlayer":
            case "com.google.android.apps.youtube.kids":
            // The packages tagged Android in this run, such as com.android.gallery3d, also return
            // 3, so platform media apps get no code of their own.
            case "com.rockchip.mediacenter": //Android
            case "com.rockchip.wfd": //Android
            case "com.netflix.mediaclient":
            case "com.android.gallery3d": //Android
            case "tv.twitch.android.app":
            case "com.baseapp.eyeem":
            case "com.zhiliaoapp.musically":
            case "com.mobilemotion.dubsmash":
            case "com.google.android.youtube": //Android
            case "com.riffsy.FBMGIFApp":
            case "audio.mp3.music.player":
            case "com.quvideo.xiaoying":
            case "com.giphy.messenger":
            case "org.xbmc.kodi":
            case "com.ugoos.kodi":
            case "org.videolan.vlc":
            case "com.herman.ringtone":
            case "com.turner.cnvideoapp":
            case "com.multimedia.player":
            case "com.mxtech.videoplayer.ad":
            case "com.kii.safe":
            case "media.mp3.audio.musicplayer":
            case "com.delphicoder.flud":
            case "com.asus.microfilm":
            case "media.music.musicplayer.mp3player":
            case "com.plexapp.android":
            case "tv.ustream.ustream":
            case "com.cyberlink.powerdirector.DRA140225_01":
            case "com.tekoia.sure.activities":
            case "com.videos.acapella":
            case "com.livestream.livestream":
            case "com.hecorat.acapella":
            case "com.google.android.apps.youtube.creator":
            case "com.xvideostudio.videoeditor":
            case "videoplayer.mediaplayer.hdplayer":
            case "com.wevideo.mobile.android":
            case "com.mobile.bizo.reverse":
            case "com.google.android.videos":
            case "freemoviesapp.com":
            case "com.hecorat.screenrecorder.free":
            case "com.videofx":
            case "com.tuxera.streambels":
            case "com.baidu.Funnypopularvideos":
            case "com.movisoftnew.videoeditor":
            case "ir.remote.smg.tv":
            case "com.samremote.view":
            case "com.ionicframework.movietube496491":
            case "com.android2014.tubeclient":
            case "music.mp3.audioplayer":
            case "com.mobile.bizo.slowmotion":
            case "com.turner.tnt.android.networkapp":
            case "com.hideitpro":
            case "com.adsk.sketchbookhdexpress":
            case "com.repostwhiz":
            case "com.spectrl.rec":
            case "com.alexvas.dvr":
            case "com.bianor.amspersonal":
            case "de.stefanpledl.localcast":
            case "com.lego.legotv":
            case "com.pbs.video":
            case "com.dayglows.vivid.lite.chromecast":
            case "com.thepandasteam.playtubedemo":
            case "com.ayce":
            case "com.nll.screenrecorder":
            case "de.twokit.castbrowser":
            case "com.androvid":
            case "com.quvideo.xiaoying.pro":
            case "com.bambuna.podcastaddictdonate":
            case "com.utorrent.client.pro":
            case "com.alexvas.dvr.pro":
            case "com.thinkyeah.galleryvault.key":
            case "com.mxtech.videoplayer.pro":
            case "com.nll.screenrecorder.license":
            case "com.stephanelx.vrplayer":
            case "com.androvidpro":
            case "com.bittorrent.client.pro":
            case "com.homeysoft.nexususb.importer":
            case "com.blueirissoftware.blueiris":
            case "com.xvideostudio.videoeditorpro":
            case "com.pas.webcam.pro":
            case "com.goseet.VidTrimPro":
            case "com.kodi.configurator.paid.update":
            case "com.slingmedia.slingPlayerTablet":
            case "org.atomixproductions.VirtualDJRemote":
            case "com.aryuthere.visionplus":
            case "com.waxrain.airplaydmr2":
            case "com.handyapps.photoLocker10":
            case "com.weirdhat.roughanimator":
            case "videoplayer.mediaplayer.hdplayer.pro":
            case "co.mobius.vrcinemapro":
            case "com.androidsx.heliumvideochanger.vhs":
            case "com.archos.mediacenter.video":
            // This label and the .free form of the same package sit in different groups. The free
            // form returns 2 while this one returns 3, because each suffix is matched as a
            // separate string with its own label.
            case "com.bsplayer.bspandroid.full":
            case "com.easycap.viewer":
            case "com.podcatcher.deluxe.video.twit":
            case "com.vblast.flipaclip.unlocker":
            case "com.metalgearsolidring":
            case "com.charmaker":
            case "com.ugglynoodle.hopwatch":
            case "ru.iptvremote.android.iptv.pro":
            case "com.handyapps.videolocker10":
            case "se.chai.vrtv":
            case "com.mercurymobilesolutions.thegoodthebadandtheuglyringtone":
            case "com.datanasov.popupvideo.goldenticket":
            case "de.olbu.android.moviecollection.unlocker":
            case "com.jigawattlabs.rokujuice":
            case "com.serenegiant.usbwebcamerapro":
            case "com.akingi.tc.key":
            case "com.podkicker":
            case "video.player.audioplayer.music.pro":
            case "com.splashythings.macremote_pro":
            case "air.icamspypro":
            case "com.citc.aag.pro":
            case "roman10.media.amckey":
            case "com.greggreno.rokuremote":
            case "com.teleprompter":
            case "com.rvdsoft.vgcollectiontracker":
            case "com.ima.fantastic.theblueprinttothemusicindustry":
            case "org.taiga.avesha.videocallerid":
            case "com.toremote.audio.waveplayer":
            case "com.hobbyistsoftware.android.vlcremote_us":
            case "com.brochos.tva":
            case "com.jeyluta.timestampcamera":
            case "com.smartandroidapps.audiowidgetpro":
            case "com.ceton.companion":
                // Ends the Multimedia run. Any label placed after this return and before the next
                // one would belong to the Games code instead.
                return 3;

            //Games
            case "com.rovio.angrybirdsfight":
            // The block labelled Games returns 6, the same code as the lone label at the top of
            // the switch.
            case "com.com2us.acefishing.normal.freefull.google.global.android.common":
            case "com.ea.game.easportsufc_row":
            case "com.skgames.trafficracer":
            case "com.nekki.shadowfight":
            case "com.ea.game.tetris2011_na":
            case "com.dobsoftstudios.gunfustickman2":
            case "com.ea.game.simpsons4_na":
            case "com.ninjakiwi.bftg":
            case "com.fingersoft.hillclimb":
            case "com.pinkpointer.wordsearch":
            case "com.gameloft.android.ANMP.GloftAGHM":
            case "com.ea.game.nfs14_row":
            case "com.telltalegames.walkingdead100":
            case "com.icloudzone.AsphaltMoto":
            case "com.gameloft.android.ANMP.GloftIMHM":
            case "com.gameloft.android.ANMP.GloftAEHM":
            case "com.disney.thoughtbubbles_goo":
            case "com.kiloo.subwaysurf":
            case "com.naturalmotion.csrracing":
            case "com.gameloft.android.ANMP.GloftDMHM":
            case "com.aim.racing":
            case "com.zynga.looney":
            case "com.lucasarts.starts_goo":
            case "com.netmarble.mherosgb":
            case "me.tango.warinc":
            case "com.ea.games.r3_na":
            case "com.rovio.ABstellapop":
            case "com.halfbrick.fruitninjafree":
            case "com.disney.frozensaga_goo":
            case "com.miniclip.eightballpool":
            case "com.mediocre.commute":
            case "com.ansangha.drdriving":
            case "com.umonistudio.tile":
            case "com.gameloft.android.ANMP.GloftMTHM":
            case "com.invictus.impossiball":
            case "com.outfit7.mytalkingtomfree":
            case "com.tinyco.familyguy":
            case "com.robtopx.geometryjumplite":
            case "com.igg.bzbee.deckheroes":
            case "com.king.candycrushsaga":
            case "com.bigduckgames.flow":
            case "com.nordcurrent.canteenhd":
            case "com.gameloft.android.ANMP.GloftA8HM":
            case "com.prettysimple.criminalcaseandroid":
            case "com.yodo1.crossyroad":
            case "com.outfit7.mytalkingangelafree":
            case "com.imangi.templerun2":
            case "com.supercell.boombeach":
            case "com.supercell.clashofclans":
            case "com.withbuddies.yahtzee":
            case "com.rovio.angrybirds":
            case "com.x3m.tx4":
            case "com.ludia.jurassicworld":
            case "com.gameloft.android.ANMP.GloftSIHM":
            case "com.bandagames.mpuzzle.gp":
            case "com.king.farmheroessaga":
            case "com.king.candycrushsodasaga":
            case "com.pixowl.thesandbox.android":
            case "com.zeptolab.thieves.google":
            case "com.etermax.preguntados.lite":
            case "com.activision.callofduty.heroes":
            case "com.kabam.marvelbattle":
            case "com.sgn.pandapop.gp":
            case "com.kongregate.mobile.adventurecapitalist.google":
            case "se.maginteractive.wordbrain":
            case "air.com.sgn.cookiejam.gp":
            case "com.imangi.templerun":
            case "com.ea.game.maddenmobile15_row":
            case "com.spryfox.alphabear":
            case "com.pennypop.monsters.live":
            case "com.wb.headsup":
            case "com.kabam.c4":
            case "com.ludia.waldo3free":
            case "air.com.sgn.juicejam.gp":
            case "com.Seriously.BestFiends":
            case "com.kongregate.mobile.spellstone.google":
            case "com.funplus.familyfarm":
            case "com.dena.west.BloodBrothers2":
            case "com.appxplore.alienhive":
            case "com.zynga.wwf2.free":
            case "com.king.alphabettysaga":
            case "com.mojang.minecraftpe":
            case "com.sanriodigital.google.hkOrchard":
            case "com.rkgames.smashywanted":
                // This is the second of the two returns that give 6. The games and the first label
                // of the switch cannot be told apart by the result.
                return 6;

            // Any name not listed above lands here, including every unknown package, and also
            // null-free strings that differ only in case or suffix from a listed name. No listed
            // name returns 4, so this default is the only way to reach that code.
            default:
                return 4;
        }
    }
}
