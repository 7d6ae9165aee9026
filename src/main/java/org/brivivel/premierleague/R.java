package org.brivivel.premierleague;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class attr {
	}

	public static final class xml {
		public static final int fixture_widget_info = 0x7f040000;
	}

	public static final class dimen {
		public static final int appwidget_min_height = 0x7f060001;
		public static final int appwidget_min_width = 0x7f060000;
		public static final int result_row_min_height = 0x7f060002;
		public static final int team_image_length_square = 0x7f060003;
	}

	public static final class string {
		public static final int app_name = 0x7f070000;
		public static final int back_item = 0x7f070005;
		public static final int hyphen = 0x7f070006;
		public static final int next_fixtures_preference = 0x7f07000b;
		public static final int next_fixtures_preference_summary = 0x7f070008;
		public static final int no_fixtures_text1 = 0x7f07000e;
		public static final int no_fixtures_text2 = 0x7f07000f;
		public static final int preferences_item = 0x7f070002;
		public static final int preferences_title = 0x7f070003;
		public static final int refresh_item = 0x7f070001;
		public static final int results_preference = 0x7f07000c;
		public static final int results_preference_summary = 0x7f070009;
		public static final int table_draws = 0x7f070018;
		public static final int table_games_played = 0x7f070012;
		public static final int table_goal_difference = 0x7f070013;
		public static final int table_goals_against = 0x7f070015;
		public static final int table_goals_for = 0x7f070014;
		public static final int table_losses = 0x7f070017;
		public static final int table_points = 0x7f070019;
		public static final int table_position = 0x7f070010;
		public static final int table_team = 0x7f070011;
		public static final int table_wins = 0x7f070016;
		public static final int timezone_preference = 0x7f07000d;
		public static final int timezone_preference_summary = 0x7f07000a;
		public static final int versus = 0x7f070007;
		public static final int widget_name = 0x7f070004;
		public static final int widget_no_fixtures_text = 0x7f07001a;
	}

	public static final class color {
		public static final int card_ui_bg = 0x7f050000;
		public static final int divider = 0x7f050005;
		public static final int ics_blue = 0x7f050004;
		public static final int list_header_text = 0x7f050003;
		public static final int table_highlight = 0x7f050001;
		public static final int table_highlight_lighter = 0x7f050002;
	}

	public static final class layout {
		public static final int club_fixtures_tab = 0x7f030000;
		public static final int date_header = 0x7f030001;
		public static final int fixture_row = 0x7f030002;
		public static final int grid_item = 0x7f030003;
		public static final int latest_fixtures_tab = 0x7f030004;
		public static final int loading_indeterminate = 0x7f030005;
		public static final int main = 0x7f030006;
		public static final int next_fixture_widget_config = 0x7f030007;
		public static final int next_fixture_widget_config_row = 0x7f030008;
		public static final int no_fixtures = 0x7f030009;
		public static final int no_results = 0x7f03000a;
		public static final int preferences = 0x7f03000b;
		public static final int result_row = 0x7f03000c;
		public static final int results_tab = 0x7f03000d;
		public static final int simple_spinner_row = 0x7f03000e;
		public static final int table_row = 0x7f03000f;
		public static final int table_row_header = 0x7f030010;
		public static final int table_tab = 0x7f030011;
		public static final int widget_no_row = 0x7f030012;
		public static final int widget_row = 0x7f030013;
	}

	public static final class drawable {
		public static final int arsenal = 0x7f020000;
		public static final int aston_villa = 0x7f020001;
		public static final int bt = 0x7f020002;
		public static final int card_bg = 0x7f020003;
		public static final int cardiff_city = 0x7f020004;
		public static final int chelsea = 0x7f020005;
		public static final int crystal_palace = 0x7f020006;
		public static final int espn = 0x7f020007;
		public static final int everton = 0x7f020008;
		public static final int fulham = 0x7f020009;
		public static final int hull_city = 0x7f02000a;
		public static final int ic_launcher = 0x7f02000b;
		public static final int ic_menu_preferences = 0x7f02000c;
		public static final int ic_menu_refresh = 0x7f02000d;
		public static final int liverpool = 0x7f02000e;
		public static final int man_city = 0x7f02000f;
		public static final int man_utd = 0x7f020010;
		public static final int newcastle = 0x7f020011;
		public static final int norwich = 0x7f020012;
		public static final int prem_widget_icon = 0x7f020013;
		public static final int premier_league_large = 0x7f020014;
		public static final int sky = 0x7f020015;
		public static final int southampton = 0x7f020016;
		public static final int stoke_city = 0x7f020017;
		public static final int sunderland = 0x7f020018;
		public static final int swansea = 0x7f020019;
		public static final int tottenham = 0x7f02001a;
		public static final int unknown_team = 0x7f02001b;
		public static final int west_brom = 0x7f02001c;
		public static final int west_ham = 0x7f02001d;
	}

	public static final class id {
		public static final int ascore = 0x7f090019;
		public static final int awayIcon = 0x7f090008;
		public static final int awayText = 0x7f090007;
		public static final int channelIcon = 0x7f09000a;
		public static final int date_header = 0x7f090003;
		public static final int draws = 0x7f090024;
		public static final int draws_header = 0x7f09002e;
		public static final int empty_view_switcher = 0x7f090010;
		public static final int favourite_team_button = 0x7f090001;
		public static final int games_played = 0x7f09001e;
		public static final int games_played_header = 0x7f090028;
		public static final int goal_difference = 0x7f09001f;
		public static final int goal_difference_header = 0x7f090029;
		public static final int goals_against = 0x7f090022;
		public static final int goals_against_header = 0x7f09002c;
		public static final int goals_for = 0x7f090021;
		public static final int goals_for_header = 0x7f09002b;
		public static final int grid_item = 0x7f09000b;
		public static final int homeIcon = 0x7f090004;
		public static final int homeText = 0x7f090005;
		public static final int hscore = 0x7f090017;
		public static final int hyphen = 0x7f090018;
		public static final int inner_layout = 0x7f090000;
		public static final int kickOff = 0x7f090009;
		public static final int losses = 0x7f090025;
		public static final int losses_header = 0x7f09002f;
		public static final int no_fixture_text_bottom = 0x7f090013;
		public static final int no_fixture_text_top = 0x7f090012;
		public static final int no_results_text_bottom = 0x7f090015;
		public static final int no_results_text_top = 0x7f090014;
		public static final int pager = 0x7f09000f;
		public static final int points = 0x7f090020;
		public static final int points_header = 0x7f09002a;
		public static final int position = 0x7f09001c;
		public static final int position_header = 0x7f090026;
		public static final int preferences = 0x7f090034;
		public static final int premier_large = 0x7f090011;
		public static final int progressbar = 0x7f09000e;
		public static final int refresh = 0x7f090033;
		public static final int resAwayText = 0x7f09001a;
		public static final int resHomeText = 0x7f090016;
		public static final int table_row = 0x7f09001b;
		public static final int table_row_headers = 0x7f090030;
		public static final int team_icon = 0x7f09000c;
		public static final int team_list = 0x7f090002;
		public static final int team_name = 0x7f09001d;
		public static final int team_name_header = 0x7f090027;
		public static final int team_text = 0x7f09000d;
		public static final int vsLabel = 0x7f090006;
		public static final int widgetIcon = 0x7f090031;
		public static final int widgetText = 0x7f090032;
		public static final int wins = 0x7f090023;
		public static final int wins_header = 0x7f09002d;
	}

	public static final class menu {
		public static final int menu = 0x7f080000;
	}
}
