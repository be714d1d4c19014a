#!/usr/bin/env python3
"""Writes the placeholder PNGs of src/main/res and the placeholder animations and videos of
src/main/assets that the app plays (the app's art is not in the sources).

Each is one solid shape on transparency: a circle for icons and dots, a rounded box for cards,
buttons and backgrounds, a full box for masks and pictures. The colour tells things apart: a
name's own hue, dark ones darker, a control's on/off states theme blue and grey.
Usage: python3 tools/placeholder-art.py   (from the repository root)
"""
import hashlib, os, struct, zlib

RES = 'src/main/res'
THEME, GREY = (0x37, 0xC4, 0xFF), (0x9E, 0x9E, 0x9E)

CIRCLE = '''active_dot non_active_dot btn_icon_audio_input btn_icon_input_type_dark btn_icon_keyboard
 btn_icon_logout btn_story_list_item_more common_close icon_battery_small icon_dialog_present
 icon_diamond_vip_flag icon_normal_vip_flag icon_pro_vip_flag more_dark skill_dark_audio_on
 skill_dark_share skill_dark_v skill_light_share skill_light_v vip_dlg_icon_diamond vip_dlg_icon_normal
 vip_dlg_icon_pro voice_wave default_avatar default_user_avatar already_expired ready_to_expired
 dubaji_loading_big dubaji_loading_small icon_msg_bell
 btn_skill_audio_dark_selected btn_skill_audio_dark_normal btn_skill_audio_light_selected
 btn_skill_audio_light_normal btn_skill_favorite_dark_selected btn_skill_favorite_dark_normal
 btn_skill_favorite_light_selected btn_skill_favorite_light_normal
 skill_audio_green_1 skill_audio_green_2 skill_audio_green_3 skill_audio_white_1 skill_audio_white_2
 skill_audio_white_3 chat_btn_copy chat_btn_refresh chat_btn_clean_topic chat_btn_like_normal chat_btn_like_selected'''.split()
ROUND = '''app_common_btn_bg_disable app_common_btn_bg_normal bg_avatar_text_input
 bg_avatar_text_input_warning bg_character_form_text_input bg_character_form_text_input_warning
 bg_dubaji_text_input_dark chat_bg_listitem_ai_message_box_dark chat_bg_listitem_recommend_box
 common_btn_normal_bg dialog_bg_common_button idea_response_tips story_list_item_dark_selected
 story_list_item_selected encounter_card_bg icon_chat_example_default icon_skill_default
 character_avatar_img_default_bg img_ai_story_generating skill_task_item_default
 skill_task_story_fail_bg story_ai_default story_ai_default_dark story_reward_ai_default
 share_big share_small encounter_task_story_title chat_btn_unlike_normal chat_btn_unlike_selected'''.split()
BOX = '''bg_boy_character bg_for_assist bg_for_chat bg_for_skill_bg_mode_default bg_for_skill_dark
 bg_girl_character bg_img_primary bg_new_character bg_story_ai_list bg_story_ai_list_none_ai_mode
 bottom_black_bg launch_background main_bg_bottom_bar main_bg_bottom_bar_dark skill_list_bg_bottom
 skill_story_list_none img_draw_card_normal_card_mask img_draw_card_result_normal_mask
 img_draw_card_result_story_mask img_draw_card_story_card_mask img_normal_card_mask
 img_story_card_mask fate_watermark share_default customservice_default_qr
 userguide_page_1 userguide_page_2 userguide_page_3'''.split()
MIPMAP = 'ic_launcher ic_launcher_round umcsdk_return_nowbg'.split()


def colour(name):
    if name.endswith(('_selected', '_on')) or name == 'active_dot':
        return THEME
    if name.endswith(('_normal', '_disable')) or name.startswith('non_active'):
        return GREY
    if 'warning' in name:
        return (0xF5, 0x46, 0x5A)
    if 'green' in name:
        return (0x2D, 0xBE, 0x6C)
    if 'white' in name or 'light' in name:
        return (0xF0, 0xF0, 0xF0)
    h = hashlib.md5(name.encode()).digest()
    r, g, b = (64 + h[0] % 160, 64 + h[1] % 160, 64 + h[2] % 160)
    if 'dark' in name or 'black' in name or name == 'bg_story_ai_list':  # under the AI story mode's white text
        r, g, b = r // 3, g // 3, b // 3
    return (r, g, b)


def inside(shape, x, y, w, h, k):
    if shape == 'box':
        return True
    if shape == 'circle':
        r = k * w / 2
        return (x + .5 - w / 2) ** 2 + (y + .5 - h / 2) ** 2 <= r * r
    c = 4  # rounded box
    dx = max(c - x - .5, 0, x + .5 - (w - c))
    dy = max(c - y - .5, 0, y + .5 - (h - c))
    return dx * dx + dy * dy <= c * c


def png(path, shape, rgb, w=24, h=24, k=1.0, apng=False):
    rows = b''.join(b'\0' + b''.join(bytes(rgb + (255,)) if inside(shape, x, y, w, h, k) else b'\0\0\0\0'
                                     for x in range(w)) for y in range(h))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    data = (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
            + (chunk(b'acTL', struct.pack('>II', 1, 0))  # one frame, looping
               + chunk(b'fcTL', struct.pack('>IIIIIHHBB', 0, w, h, 0, 0, 1, 10, 0, 0)) if apng else b'')
            + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(data)


for n in CIRCLE:
    size = {'1': .5, '2': .75}.get(n[-1], 1.0) if n.startswith('skill_audio_') else 1.0  # anim frames grow
    png(f'{RES}/drawable/{n}.png', 'circle', colour(n), k=size)
for n in ROUND:
    png(f'{RES}/drawable/{n}.png', 'round', colour(n))
for n in BOX:
    tall = 'mask' in n or n.startswith('bg_') or n == 'launch_background'
    png(f'{RES}/drawable/{n}.png', 'box', colour(n), 24, 36 if tall else 24)
for n in MIPMAP:
    png(f'{RES}/mipmap-mdpi/{n}.png', 'circle', colour(n), 48, 48)

# assets: one-frame APNGs for the APNG players, and MP4 files that hold only their 'ftyp' box
ASSETS = 'src/main/assets'
for n in '''animation_card_flash anim_voice_wave swipe_hint_animation story_change2 chat_story_detail_light
 chat_story_detail_star'''.split():
    png(f'{ASSETS}/animation/{n}.png', 'circle', colour(n), 48, 48, apng=True)
for n in '''animation/splash_animation animation/anim_draw_card_main mp4/1 mp4/2 mp4/3 mp4/4
 mp4/draw_card_animation_normal_card mp4/draw_card_animation_story_card'''.split():
    os.makedirs(os.path.dirname(f'{ASSETS}/{n}.mp4'), exist_ok=True)
    with open(f'{ASSETS}/{n}.mp4', 'wb') as f:
        f.write(struct.pack('>I', 24) + b'ftypisom' + struct.pack('>I', 0x200) + b'isommp41')
